// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: a reward video. Showing it opens a plain
// full-screen page; the video counts as watched (complete, reward verified) and closing the page calls back closed.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTRdVideoObject {
    private final VfSlot slot;
    private RdVrInteractionListener listener;

    TTRdVideoObject(VfSlot slot) {
        this.slot = slot;
    }

    // The SDK's listener, with its obfuscated method names as the callers implement them.
    public interface RdVrInteractionListener {
        void onShow();

        /** The video bar was clicked. */
        void 쉐();

        void onClose();

        /** The video played to its end. */
        void 붸();

        /** The video failed. */
        void 퉤();

        /** The reward check: verified, amount, name. */
        void 췌(boolean verified, int amount, String name);

        /** The video was skipped. */
        void 퉈();
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRdVideoVr(Activity activity) {
        RdVrInteractionListener l = listener;
        StandInPage.show(activity, slot.getCodeId(), () -> {
            if (l != null) l.쉐();
        }, () -> {
            if (l != null) l.onClose();
        });
        if (l != null) {
            l.onShow();
            l.붸();
            l.췌(true, slot.getRewardAmount(), slot.getRewardName());
        }
    }
}
