/*
 * One-shot global-layout listener for the subject-info page. Once the header image is measured, it
 * removes itself and sets the header height to the DisplayInfo header ratio times the measured
 * height, truncated to int. Unlike the about page, it sets no content margins.
 */
package about.ui;

import android.view.ViewTreeObserver;

import com.tt.miniapp.about.MicroAppSubjectInfoActivity;

import app.core.feature.x.LayoutHelper;
import app.core.common.screen.DisplayInfo;

public class SubjectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MicroAppSubjectInfoActivity activity;

    public SubjectLayoutListener(MicroAppSubjectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // gets called after layout has been done but before display
        MicroAppSubjectInfoActivity.getHeaderImage(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 设置 header H
        LayoutHelper.setHeaderHeight(MicroAppSubjectInfoActivity.getHeaderImage(this.activity),
                (int) (DisplayInfo.getInstance().getHeaderRatio() * MicroAppSubjectInfoActivity.getHeaderImage(this.activity).getMeasuredHeight()));
    }
}
