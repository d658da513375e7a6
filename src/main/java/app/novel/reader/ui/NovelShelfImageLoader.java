/*
 * Maps an image key to a bundled drawable id and a remote image URL, then asks the shared
 * ImageLoader to fetch that URL and hand the bitmap to a callback holding the target view.
 * loadShelfImage and loadBackgroundImage accept different key sets and use different callbacks:
 * BitmapViewCallback for the first, and BgImageCallback for the second, which sets the bitmap as
 * the view's background. A key that neither method knows leads to no request, and the view keeps
 * what it already shows.
 */
package app.novel.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import shell.common.kit.app.AppGlobals;
import app.novel.image.BitmapCallback;
import app.novel.image.ImageLoader;

import com.example.novelaarmerge.R;

public class NovelShelfImageLoader {

    /**
     * 按图片资源标识从CDN加载图片，并交给回调设置到目标视图
     * @param target 目标视图
     * @param key  图片资源标识
     */
    public void loadShelfImage(Context context, Resources resources, View target, String key) {
        // Both values stay at their sentinels unless a case matches; the check after the switch
        // depends on that.
        String imageUrl = null;
        int id = -1;
        // A null key throws NullPointerException here, as any switch on a String does.
        switch (key) {
            case "novel_add_to_shelf_light": {
                // 品牌固定为 WANGMENG，始终走该分支
                AppGlobals.Brand brand = AppGlobals.Brand.WANGMENG;
                if (brand == brand) {
                    id = R.drawable.novel_add_to_shelf_wangmeng_light;
                    imageUrl = "https://assets.reader.example/shefl_day.png";
                } else {
                    id = R.drawable.novel_add_to_shelf_light;
                    imageUrl = "https://assets.reader.example/e48d9b4e614a.png";
                }
                break;
            }
            case "novel_add_to_shelf_night": {
                // 品牌固定为 WANGMENG，始终走该分支
                AppGlobals.Brand brand = AppGlobals.Brand.WANGMENG;
                if (brand == brand) {
                    id = R.drawable.novel_add_to_shelf_wangmeng_night;
                    imageUrl = "https://assets.reader.example/night_shelf.png";
                } else {
                    id = R.drawable.novel_add_to_shelf_night;
                    imageUrl = "https://assets.reader.example/shelf_tip_night.png";
                }
                break;
            }
            case "novel_shelf_group_guide_pic":
                id = R.drawable.novel_shelf_group_guide_pic;
                imageUrl = "https://assets.reader.example/496da91ea335.png";
                break;
            case "novel_shelf_position_guide_pic":
                id = R.drawable.novel_shelf_position_guide_pic;
                imageUrl = "https://assets.reader.example/7def32c63b34.png";
                break;
            case "novel_31_day_read_privilege_dialog_bg":
                id = R.drawable.novel_31_day_read_privilege_dialog_bg;
                imageUrl = "https://assets.reader.example/ad454f0055e1.png";
                break;
            case "novel_31_day_read_privilege_dialog_bg_night":
                id = R.drawable.novel_31_day_read_privilege_dialog_bg_night;
                imageUrl = "https://assets.reader.example/9befd0d859a1.png";
                break;
            case "novel_bg_reader_top_notice_view_gift_reward_day":
                id = R.drawable.novel_bg_reader_top_notice_view_gift_reward_day;
                imageUrl = "https://assets.reader.example/98eb17aea785.png";
                break;
            case "novel_bg_reader_top_notice_view_vip_day":
                id = R.drawable.novel_bg_reader_top_notice_view_vip_day;
                imageUrl = "https://assets.reader.example/064abf01f693.png";
                break;
            case "novel_buy_free_ad_auth_dialog_logo":
                id = R.drawable.novel_buy_free_ad_auth_dialog_logo;
                imageUrl = "https://assets.reader.example/eff3af377963.png";
                break;
            // Both voice VIP keys share one drawable id; only the URL differs between night and
            // day.
            case "novel_voice_open_vip_bg_night":
                id = R.drawable.novel_voice_open_vip_bg;
                imageUrl = "https://assets.reader.example/novel_voice_open_vip_bg_night.9.png";
                break;
            case "novel_voice_open_vip_bg":
                id = R.drawable.novel_voice_open_vip_bg;
                imageUrl = "https://assets.reader.example/novel_voice_open_vip_bg.9.png";
                break;
            case "novel_download_chapters_vip_bg":
                id = R.drawable.novel_download_chapters_vip_bg;
                imageUrl = "https://assets.reader.example/novel_download_chapters_vip_bg.png";
                break;
            default:
                break;
        }
        // A request is made only when a key matched; here the id serves only as that match flag.
        // The context, URL and callback are passed through unchanged.
        if (id != -1 && imageUrl != null) {
            ImageLoader.getInstance().loadBitmap(context, imageUrl,new BitmapViewCallback(this,target,resources));
        }
    }

    public void loadBackgroundImage(Context context, Resources resources, View target, String key) {
        int id = -1;
        String imageUrl = null;
        // A null key throws here too; the cases below are background images only.
        switch (key) {
            case "novel_vip_remind_time_bg_night":
                id = R.drawable.novel_vip_remind_time_bg_night;
                imageUrl = "https://assets.reader.example/novel_vip_remind_time_bg_night.png";
                break;
            case "novel_vip_remind_time_bg":
                id = R.drawable.novel_vip_remind_time_bg;
                imageUrl = "https://assets.reader.example/novel_vip_remind_time_bg.png";
                break;
            case "bg_charge_vip":
                id = R.drawable.bg_charge_vip;
                imageUrl = "https://assets.reader.example/bg_charge_vip.png";
                break;
            case "novel_bg_reader_top_notice_view_800_day":
                id = R.drawable.novel_bg_reader_top_notice_view_800_day;
                imageUrl = "https://assets.reader.example/novel_bg_reader_top_notice_view_800_day.png";
                break;
            case "novel_bg_reader_top_notice_view_baoyue_day":
                id = R.drawable.novel_bg_reader_top_notice_view_baoyue_day;
                imageUrl = "https://assets.reader.example/novel_bg_reader_top_notice_view_baoyue_day.png";
                break;
            case "bg_round_buttong":
                id = R.drawable.bg_round_buttong;
                imageUrl = "https://assets.reader.example/bg_round_buttong.png";
                break;
            default:
                break;
        }
        // Uses the same matched-key gate as loadShelfImage, but BgImageCallback turns the result
        // into the view's background.
        if (id != -1 && imageUrl != null) {
            ImageLoader.getInstance().loadBitmap(context, imageUrl,new BgImageCallback(this, target, resources));
        }
    }

    /**
     * Puts a loaded background image behind the view's content; a failed load leaves the view
     * unchanged.
     */
    public static class BgImageCallback implements BitmapCallback {
        /**
         * The view that receives the background; it is held until the load reports back.
         */
        public final View view;
        /**
         * Passed to BitmapDrawable so the bitmap is scaled for this display's density.
         */
        public final Resources resources;

        public BgImageCallback(NovelShelfImageLoader loader, View view, Resources resources) {
            this.view = view;
            this.resources = resources;
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // Replaces any existing background, including one set from a layout.
            view.setBackground(new BitmapDrawable(resources, bitmap));
        }
    }
}
