/*
 * Defers building a MediaPickerImpl until a MediaPicker method is needed, then forwards each call
 * to it. Every method calls ensureLoaded from LazyValue and, when it returns true, casts the held
 * value to MediaPicker and delegates the call unchanged. When loading reports false, calls return
 * fixed fallbacks instead of throwing. createValue builds a new MediaPickerImpl each time it is
 * called.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.core.model.ActivityResultInfo;
import app.miniapp.host.LazyValue;

public class ActivityResultDelegate extends LazyValue implements MediaPicker {
	@Override
	public Object createValue() {
		return new MediaPickerImpl();
	}

	@Override
	@NonNull
	public ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.ensureLoaded()) {
			return ((MediaPicker) this.value).onActivityResult(requestCode, resultCode, data);
		} else {
			// Fallback when loading fails: an empty ActivityResultInfo keeps the @NonNull contract
			// for callers.
			return new ActivityResultInfo();
		}
	}

	@Override
	@Nullable
	public NavigationHook getPicker(Activity activity) {
		if (this.ensureLoaded()) {
			return ((MediaPicker) this.value).getPicker(activity);
		} else {
			// Callers must handle null here, as the @Nullable annotation declares.
			return null;
		}
	}

	@Override
	public void pickMedia(@NonNull Activity activity, int requestCode, boolean singleChoice, boolean isVideo, MediaPicker.MediaSelectCallback mediaSelectCallback, MediaPicker.PickerResultCallback pickerResultCallback) {
		if (this.ensureLoaded()) {
			((MediaPicker) this.value).pickMedia(activity, requestCode, singleChoice, isVideo, mediaSelectCallback, pickerResultCallback);
		}

	}

	@Override
	public void pickImages(@NonNull Activity activity, int requestCode, boolean singleChoice, boolean sizeFilter, MediaPicker.MediaListCallback mediaListCallback) {
		if (this.ensureLoaded()) {
			((MediaPicker) this.value).pickImages(activity, requestCode, singleChoice, sizeFilter, mediaListCallback);
		}

	}

	@Override
	public boolean checkPermission(@NonNull Activity activity, @NonNull MediaPicker.PickerOptions options) {
		if (this.ensureLoaded()) {
			return ((MediaPicker) this.value).checkPermission(activity, options);
		} else {
			// Without a loaded picker, false is returned, so callers treat the check as failed.
			return false;
		}
	}
}
