/*
 * Holds an ad scene and a target width in pixels; the one-argument constructor sets the width to
 * the screen width minus 32 dp.
 */
package app.ad.code;

import com.pribeza.board.constant.AdScene;

import app.screen.ScreenUtils2;

public class AdRequestConfig {

    public AdScene scene;
    public int width;

    public AdRequestConfig(AdScene scene) {
        this(scene, ScreenUtils2.screenWidth - ScreenUtils2.dp2px(32.0F));
    }

    public AdRequestConfig(AdScene scene, int width) {
        this.scene = scene;
        this.width = width;
    }
}
