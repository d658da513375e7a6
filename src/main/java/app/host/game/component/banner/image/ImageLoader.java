package app.host.game.component.banner.image;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

/**
 * Places a game banner's loaded image on the game.
 */
public interface ImageLoader {

    /** Hears the banner laid out on the game. */
    interface OnLoadedListener {
        void onLoaded(int id, View view);
    }

    /** False when the banner can't be placed. */
    boolean load(int id, ImageView view, JSONObject style, OnLoadedListener listener);
}
