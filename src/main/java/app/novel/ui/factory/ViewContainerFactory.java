package app.novel.ui.factory;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Makes the empty view group a ViewContainer holds its views in.
 */
public final class ViewContainerFactory {

    public static ViewGroup createContainer() {
        return new FrameLayout(NovelRuntime.getAppContext());
    }
}
