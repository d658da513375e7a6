// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: makes the loader for a screen.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    public TTVfNative createVfNative(Context context) {
        return new TTVfNative();
    }
}
