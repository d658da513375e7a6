/*
 * Inflates a layout with two RelativeLayout containers and shows or hides both through
 * NovelAdUtils when the ad is shown or hidden; the data, callback and click hooks are left empty.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;

@SuppressLint("ViewConstructor")
public class DualContainerAdView extends BaseAdView {

    /**
     * Both containers are null until findViews runs, and onAdShow and onAdHide skip a null
     * container, so calling them before findViews does nothing.
     */
    public RelativeLayout containerOne;

    public RelativeLayout containerTwo;

    public DualContainerAdView(boolean needLike) {
        // Uses the application context from NovelRuntime and no attribute set, so callers pass
        // only the needLike flag.
        super(NovelRuntime.getAppContext(), null, needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_compose;
    }

    @Override
    public void onInitAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void bindCallbacks() {

    }

    @Override
    public void onAdShow() {
        if (containerOne != null) {
            NovelAdUtils.showAdView(containerOne);
        }
        if (containerTwo != null) {
            NovelAdUtils.showAdView(containerTwo);
        }
    }

    @Override
    public void onAdHide() {
        if (containerOne != null) {
            NovelAdUtils.hideAdView(containerOne);
        }
        if (containerTwo != null) {
            NovelAdUtils.hideAdView(containerTwo);
        }
    }

    @Override
    public void findViews() {
        containerOne = findViewById(R.id.ad_view_container_1);
        containerTwo = findViewById(R.id.ad_view_container_2);
    }

    @Override
    public void setClickListeners() {

    }
}
