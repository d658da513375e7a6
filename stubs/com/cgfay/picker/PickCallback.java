// Stand-in for the media picker library's result callback.
package com.cgfay.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cgfay.picker.model.MediaData;

import java.util.List;

public interface PickCallback {
    void onResult(@NonNull Context context, @NonNull List<MediaData> list);

    void onCancel();
}
