/*
 * Moves a video view between its page container and the activity's decor view to switch
 * fullscreen. enterFullscreen forces landscape, saves the view's layout into layoutState, then
 * re-parents the view at full window size; exitFullscreen restores orientation and uses
 * layoutState to put the view back into its AbsoluteLayout parent with its saved view state.
 * setFullscreen just picks one of the two.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.miniapp.OrientationController;
import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.component.nativeview.video.VideoView;
import com.tt.miniapp.view.webcore.AbsoluteLayout;

import app.host.core.util.DisplayUtil;
import app.activity.proxy.AppBrandApplication;

public class VideoFullscreen extends BaseVideoFullscreen {

    public VideoFullscreen(VideoView videoView, WebViewManager.Render dex) {
        super(videoView, dex);
    }


    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            enterFullscreen();
        }else{
            exitFullscreen();
        }
    }

    // 进入全屏模式
    @Override
    public void enterFullscreen(){
        super.enterFullscreen();
        //切换为横屏模式。
        AppBrandApplication.getInstance().getComponentRegistry().getComponent(OrientationController.class).setOrientation(getHostActivity(), OrientationController.ScreenOrientation.LANDSCAPE);

        // Layout is captured before the view is detached, so exit can reuse its layoutParams and
        // viewState.
        layoutState = LayoutState.from(this.videoView);

        // With no current activity or no video view, orientation still changes to landscape but
        // the view is not moved.
        Activity activity = appContext.getCurrentActivity();
        VideoView videoView = this.videoView;
        //把VideoView放入Activity的根视图中
        if (activity != null && videoView != null) {
            //视频离开原容器
            DisplayUtil.removeFromParent(videoView);
            // The view is added at MATCH_PARENT in both directions so it fills the whole window.
            View decorView = activity.getWindow().getDecorView();
            // If the decor view is not a ViewGroup, the video stays detached.
            if (decorView instanceof ViewGroup) {
                //videoView加入新容器
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) decorView).addView(videoView, layoutParams);
            }
        }
    }


    // 退出全屏模式
    @Override
    public  void exitFullscreen(){
        // Calling exit when not fullscreen changes neither orientation nor layout.
        if (!isFullscreen()) { //没有处于全屏状态
            return;
        }
        super.exitFullscreen();
        //恢复屏幕方向。
        AppBrandApplication.getInstance().getComponentRegistry().getComponent(OrientationController.class).setupView(getHostActivity());

        DisplayUtil.removeFromParent(videoView);
        AbsoluteLayout parent = videoView.getViewParent();
        // Without an AbsoluteLayout parent the view stays detached after removal.
        if (parent != null) {
            //使用保存的布局信息把视图放回原容器
            if (layoutState == null) {
                // A fresh LayoutState is built from the view when none was saved, so reinsertion
                // always has layout params and view state.
                layoutState = new LayoutState(videoView);
            }
            LayoutState.refresh(layoutState, videoView);
            parent.addView(videoView, layoutState.layoutParams);
            parent.restoreViewState(videoView, layoutState.viewState);
        }
    }
}
