/*
 * Declares the contract for a configurable on-screen view. Setters inject the model, scale,
 * location and options, and the bind methods pair config items with a host or a callback.
 * createView builds the Android view, while the lifecycle, visibility and Bundle state methods
 * follow the host activity. The nested interfaces declare no methods.
 */
package app.bridge;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public interface InteractiveView {
    void setCallback(ViewCallback callback);
    void setModel(ConfigItem model);
    ConfigItem getModel();
    void setScale(double scale);
    double getScale();
    void setHandler(ListConfig handler);
    void setLocation(Location location);
    void setController(ImageInfo controller);
    void setOptions(Settings2 options);

    void setItems(List<ConfigItem> items);
    void setListener(String key, Listener listener);

    void bindModel(ConfigItem item, Host options);
    void bindPair(ConfigItem cfgItem, ConfigItem itemData, Callback2 callback);
    View createView(Activity activity);
    void bindActivity(ActivityHandle activity);

    void attach();
    void refresh();
    void destroy();

    void saveState(Bundle outState);
    void restoreState(Bundle savedState);

    void show();
    void hide();
    void clear();

    boolean isVisible();
    boolean isEnabled();

    double getWidth();
    double getHeight();

    void onStart();
    void onResume();
    void onPause();

    /**
     * Implementations must never return null here.
     */
    @NonNull
    GuideStub getConfig();

    interface Listener {
    }

    interface ActivityHandle {
    }

    interface Callback2 {
    }

    interface Host {
    }

}
