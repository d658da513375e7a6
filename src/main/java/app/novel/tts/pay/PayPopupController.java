/*
 * Shows and hides the TTS pay menu as a bottom popup over the top activity's content view. onClose
 * builds the popup and container on demand, shows the popup at the bottom unless it is already
 * showing, and slides the container up over 300 ms. dismiss slides the container down over 200 ms,
 * hides its loading state and, after a 200 ms delay, dismisses the popup through
 * PopupDismissRunnable. The popup, container and content view are shared fields, so initPopupView
 * must run before either path uses them.
 */
package app.novel.tts.pay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.novel.base.runtime.ActivityHolder;
import app.common.util.CursorCloser;

public class PayPopupController implements DialogCallback {
    
    public Animation showAnimation;
    public Animation hideAnimation;
    public View contentView;
    public PayMenuPopup popup;
    public PayContainerView container;
    
    /**
     * Both animations move only along Y, measured in the view's own height: 1 to 0 slides the
     * panel up into place, and 0 to 1 slides it fully out below.
     */
    public PayPopupController(Activity activity) {
        // Initialize show animation (slide in from bottom)
        showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        showAnimation.setDuration(300);
        
        // Initialize hide animation (slide out to bottom)
        hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1
        );
        hideAnimation.setDuration(200);
    }
    
    @Override
    public void dismiss() {
        // Start hide animation and handle any loading state
        if (container != null) {
            // The 200 ms delay scheduled below equals hideAnimation's duration.
            container.startAnimation(hideAnimation);
            container.hideLoading();
        }
        // Dismiss popup after animation completes
        CursorCloser.runDelayed(new PopupDismissRunnable(this), 200L);
    }
    
    public void initPopupView() {
        // Get root content view from current activity
        Activity activity = ActivityHolder.getTopActivity();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // contentView is taken from the current top activity on every call, while the popup is
        // created only once.
        contentView = decorView.findViewById(android.R.id.content);
        
        // Create popup if needed
        if (this.popup == null) {
            this.popup = new PayMenuPopup(this, contentView);
        }
        
        // Initialize container view and set up click listener
        container = (PayContainerView) this.popup.getContentView().findViewById(R.id.tts_pay_pcv_container);
        // bindPayInfo and the click listener are applied again on every call, and the new listener
        // replaces the previous one.
        if (container != null) {
            container.bindPayInfo(contentView);
            container.setOnClickListener(new DialogDismissClickListener(this));
        }
    }

    @Override
    public void onClose() {
        try {
            // initPopupView runs before the showing check, so the container is rebound even when
            // the popup is already visible.
            initPopupView();
            // isDismissible is true only while the popup is showing, so a second onClose neither
            // shows it again nor replays the animation.
            if (isDismissible()) {
                return;
            }
            
            // Show popup if needed
            PayMenuPopup popupWindow = this.popup;
            if (popupWindow != null) {
                int gravity = Gravity.BOTTOM;
                int xOffset = 0;
                int yOffset = 0;
                popupWindow.showAtLocation(contentView, gravity, xOffset, yOffset);
            }
            
            // Start show animation
            if (this.container != null) {
                this.container.startAnimation(this.showAnimation);
            }
        } catch (Exception e) {
            // Any exception from setup or showing is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDismissible() {
        PayMenuPopup popup = this.popup;
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }
}
