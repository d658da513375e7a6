package com.cgfay.filter.glfilter.base;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GL image filter library's base filter (a renderer; not rebuilt), under the
 * shortened names the code calls: 퉈 and 눼 size its input and its frame buffer, 췌 draws a texture,
 * 풰 releases it. It keeps the sizes and draws nothing.
 */
public class GLImageFilter {
    private int textureWidth;
    private int textureHeight;
    private int displayWidth;
    private int displayHeight;

    public GLImageFilter(Context context) {
    }

    public void 퉈(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public void 눼(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public boolean 췌(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return textureWidth > 0 && textureHeight > 0 && displayWidth > 0 && displayHeight > 0;
    }

    public void 풰() {
        textureWidth = textureHeight = displayWidth = displayHeight = 0;
    }
}
