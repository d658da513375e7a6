// Stand-in for the engine's native image library (libyuv over JNI): the same I420 frame
// operations done plainly in Java.
package com.bytedance.miniapp;

/**
 * Runs each I420 operation plane by plane in plain Java, with width and height halved for the U
 * and V planes that follow Y. The mode arguments are ignored, so scaling is always
 * nearest-neighbour, whereas libyuv's scaler filters in every filter mode except none.
 */
public final class ma {
    private ma() {
    }

    /** Nearest-neighbour scale of an I420 frame. */
    public static void yuvScaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight);
        int srcU = width * height, dstU = dstWidth * dstHeight;
        int srcPlane = (width / 2) * (height / 2), dstPlane = (dstWidth / 2) * (dstHeight / 2);
        scalePlane(src, srcU, width / 2, height / 2, dst, dstU, dstWidth / 2, dstHeight / 2);
        scalePlane(src, srcU + srcPlane, width / 2, height / 2, dst, dstU + dstPlane, dstWidth / 2, dstHeight / 2);
    }

    /** Turns an I420 frame clockwise by 90, 180 or 270 degrees (other values copy it). */
    public static void yuvRotateI420(byte[] src, int width, int height, byte[] dst, int degrees) {
        rotatePlane(src, 0, width, height, dst, 0, degrees);
        int u = width * height, plane = (width / 2) * (height / 2);
        rotatePlane(src, u, width / 2, height / 2, dst, u, degrees);
        rotatePlane(src, u + plane, width / 2, height / 2, dst, u + plane, degrees);
    }

    /** Mirrors an I420 frame left to right. */
    public static void yuvMirrorI420(byte[] src, int width, int height, byte[] dst) {
        mirrorPlane(src, 0, width, height, dst);
        int u = width * height, plane = (width / 2) * (height / 2);
        mirrorPlane(src, u, width / 2, height / 2, dst);
        mirrorPlane(src, u + plane, width / 2, height / 2, dst);
    }

    /** Converts an I420 frame to RGBA bytes (BT.601). */
    public static void yuvI420ToRGBAIPhone(byte[] src, int width, int height, int mode, byte[] rgba) {
        int u0 = width * height, v0 = u0 + (width / 2) * (height / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (src[y * width + x] & 0xff) - 16;
                int chroma = (y / 2) * (width / 2) + x / 2;
                int d = (src[u0 + chroma] & 0xff) - 128;
                int e = (src[v0 + chroma] & 0xff) - 128;
                int o = (y * width + x) * 4;
                rgba[o] = clamp((298 * c + 409 * e + 128) >> 8);
                rgba[o + 1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                rgba[o + 2] = clamp((298 * c + 516 * d + 128) >> 8);
                rgba[o + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }

    private static void scalePlane(byte[] src, int so, int w, int h, byte[] dst, int d0, int dw, int dh) {
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                dst[d0 + y * dw + x] = src[so + (y * h / dh) * w + x * w / dw];
            }
        }
    }

    private static void rotatePlane(byte[] src, int so, int w, int h, byte[] dst, int d0, int degrees) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte value = src[so + y * w + x];
                if (degrees == 90) {
                    dst[d0 + x * h + (h - 1 - y)] = value;
                } else if (degrees == 180) {
                    dst[d0 + (h - 1 - y) * w + (w - 1 - x)] = value;
                } else if (degrees == 270) {
                    dst[d0 + (w - 1 - x) * h + y] = value;
                } else {
                    dst[d0 + y * w + x] = value;
                }
            }
        }
    }

    private static void mirrorPlane(byte[] src, int so, int w, int h, byte[] dst) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[so + y * w + (w - 1 - x)] = src[so + y * w + x];
            }
        }
    }
}
