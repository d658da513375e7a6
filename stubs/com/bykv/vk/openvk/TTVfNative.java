// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: loads a reward video; the load calls back
// loaded (the obfuscated 췌(TTRdVideoObject)) on the main thread, or an error for a slot without a code id.
package com.bykv.vk.openvk;

import android.text.TextUtils;

public class TTVfNative {

    // The SDK's listener, with its obfuscated method names as the callers implement them.
    public interface RdVideoVfListener {
        void onError(int code, String msg);

        /** The video is cached. */
        void 췌();

        /** The video is loaded. */
        void 췌(TTRdVideoObject object);
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        StandInPage.post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40006, "code id is empty");
                return;
            }
            listener.췌(new TTRdVideoObject(slot));
            listener.췌();
        });
    }
}
