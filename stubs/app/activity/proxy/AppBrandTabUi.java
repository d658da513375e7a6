package app.activity.proxy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * Stand-in for the mini-program engine's tab UI (the page host of a program's activity; not
 * rebuilt): the activity, its page container with a loading view, and the program's services
 * and info through the host's AppBrandApplication.
 */
public class AppBrandTabUi {
    public final Activity activity;
    public final AppContext appContext = new AppContext();
    public final Services services = new Services();
    public final View loadingView;
    public boolean showingLoading;
    private final FrameLayout container;

    public AppBrandTabUi(Activity activity) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
        this.loadingView = new ProgressBar(activity);
    }

    public static ViewGroup getContainer(AppBrandTabUi tabUi) {
        return tabUi.container;
    }

    /** The program's services, one per class, as AppBrandApplication keeps them. */
    public static class Services {
        public <T> T get(Class<T> serviceClass) {
            return AppBrandApplication.getInstance().getService(serviceClass);
        }
    }

    /** The running program: its info, and its services under the engine's name for the lookup. */
    public static class AppContext {
        public AppInfoEntity getAppInfo() {
            return AppBrandApplication.getInstance().getAppInfo();
        }

        public <T> T 췌(Class<T> serviceClass) {
            return AppBrandApplication.getInstance().getService(serviceClass);
        }
    }
}
