/*
 * Keeps one manager per game layer. getInstance drops it when there is no layer holder and builds
 * a new one when the holder's layer view changes, so banners placed earlier stay with the old
 * manager. Ids come from a counter, and each id maps to its banner view in a sparse array. The
 * update, visibility and destroy methods look the id up and return false for an unknown one.
 * Listener calls are posted to the banner view's queue, so they run after load or updateBanner has
 * returned.
 */
package app.host.runtime.game.render.banner;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

import org.json.JSONObject;

import app.host.activity.proxy.api.callback.ApiCallback;
import app.miniapp.core.component.view.banner.BannerContainer;
import app.sdk.runtime.view.game.layer.GameLayerHolder;

/**
 * The game banners of the game in front, by id, on its native component layer; the style places
 * a banner (left, top and width in dp; its height follows the image).
 */
public class GameBannerManager implements ApiCallback {
    /**
     * This is replaced whenever the layer changes, so a manager kept from before still adds to the
     * old layer.
     */
    private static GameBannerManager instance;

    private final GameAbsoluteLayout layer;
    private final SparseArray<ImageView> banners = new SparseArray<>();
    /**
     * The counter is pre-incremented, so the first id is 1, and getId is synchronized so threads
     * never get the same id.
     */
    private int nextId;

    private GameBannerManager(GameAbsoluteLayout layer) {
        this.layer = layer;
    }

    /** Null while no game is shown. */
    public static synchronized GameBannerManager getInstance() {
        GameLayerHolder holder = GameLayerHolder.getLayerHolder();
        if (holder == null) {
            instance = null;
        } else if (instance == null || instance.layer != holder.layerView) {
            instance = new GameBannerManager(holder.layerView);
        }
        return instance;
    }

    @Override
    public synchronized int getId() {
        return ++nextId;
    }

    /** A banner is placed once; false for an id already placed. */
    @Override
    public boolean load(int id, ImageView view, JSONObject style, OnLoadedListener listener) {
        if (banners.get(id) != null) {
            return false;
        }
        banners.put(id, view);
        layer.addView(view, layoutParams(view, style, null));
        view.post(() -> listener.onLoaded(id, view));
        return true;
    }

    public boolean setBannerVisible(int id, boolean visible) {
        View banner = banners.get(id);
        if (banner == null) {
            return false;
        }
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        return true;
    }

    public boolean destroyBanner(int id) {
        View banner = banners.get(id);
        if (banner == null) {
            return false;
        }
        // The id leaves the map along with the view, so the same id can be loaded again later.
        banners.remove(id);
        layer.removeView(banner);
        return true;
    }

    public boolean updateBanner(int id, JSONObject style, BannerContainer.ResizeListener listener) {
        View banner = banners.get(id);
        if (banner == null) {
            return false;
        }
        // Passing the current params keeps any width, left or top that the new style leaves out.
        banner.setLayoutParams(layoutParams(banner, style, (FrameLayout.LayoutParams) banner.getLayoutParams()));
        banner.post(() -> listener.onResize(id, banner));
        return true;
    }

    private static GameAbsoluteLayout.AbsoluteLayoutParams layoutParams(View view, JSONObject style, FrameLayout.LayoutParams old) {
        // Height is always WRAP_CONTENT. Width, left and top start from the old params, or from
        // wrap, 0 and 0 for a new banner, and each key present in the style replaces its value.
        int width = old != null ? old.width : FrameLayout.LayoutParams.WRAP_CONTENT;
        int left = old != null ? old.leftMargin : 0;
        int top = old != null ? old.topMargin : 0;
        if (style != null) {
            width = style.has("width") ? dp(view, style.optDouble("width")) : width;
            left = style.has("left") ? dp(view, style.optDouble("left")) : left;
            top = style.has("top") ? dp(view, style.optDouble("top")) : top;
        }
        return new GameAbsoluteLayout.AbsoluteLayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, left, top);
    }

    private static int dp(View view, double value) {
        // This scales dp by the display density and rounds, so 10 dp at density 2.0 gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value,
                view.getResources().getDisplayMetrics()));
    }
}
