/*
 * Hides and restores the anchor button view in the current activity. The anchorHidden flag records
 * that this component did the hiding, so showAnchorButton reveals only a button that
 * hideAnchorButton made invisible.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import com.tt.miniapp.R;

import app.base.BaseComponent;

public class AnchorButtonComponent extends ComponentBase {

    public AnchorButtonComponent(BaseComponent context) {
        super(context);
    }

    /**
     * Set only when hideAnchorButton turns a visible button invisible, and cleared once
     * showAnchorButton makes it visible again.
     */
    public boolean anchorHidden;

    @Override
    public void hideAnchorButton() {
        Activity activity = context.getCurrentActivity();
        View anchorButton = activity == null ? null : activity.findViewById(R.id.microapp_m_anchor_btn);
        if (anchorButton == null) {
            return;
        }
        if (anchorButton.getVisibility() == View.VISIBLE) {
            anchorButton.setVisibility(View.INVISIBLE);
            anchorHidden = true;
        }
    }

    @Override
    public void showAnchorButton() {
        if (!anchorHidden) {
            return;
        }
        Activity activity = context.getCurrentActivity();
        View anchorButton = activity == null ? null : activity.findViewById(R.id.microapp_m_anchor_btn);
        if (anchorButton == null)
            return;
        anchorButton.setVisibility(View.VISIBLE);
        anchorHidden = false;
    }

}
