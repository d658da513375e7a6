// Stand-in for com.cgfay.picker.MediaPicker (the media picker library is not served by Maven
// Central): start opens the system's image picker through a headless fragment and hands the
// chosen image to the callback as the path of a copy in the app's cache; backing out (or an image
// that can't be read) calls onCancel. The camera option is kept but the system picker decides
// whether it offers one.
package com.cgfay.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cgfay.picker.model.MediaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class MediaPicker {

    public static final int REQUEST_PICK = 0x6d70;
    public static final String FRAGMENT_TAG = "media_picker";

    public final FragmentActivity activity;
    public boolean showCamera;
    public PickCallback callback;

    public MediaPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static MediaPicker from(FragmentActivity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaPicker setCallback(PickCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    public static class PickFragment extends Fragment {
        public PickCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            File copy = resultCode == Activity.RESULT_OK && uri != null ? copyToCache(uri) : null;
            if (copy != null) {
                callback.onResult(requireContext(), Collections.singletonList(new MediaData(copy.getPath())));
            } else {
                callback.onCancel();
            }
        }

        /** The picked image copied into the app's cache; null when it can't be read. */
        private File copyToCache(Uri uri) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                File copy = File.createTempFile("picked", ".img", requireContext().getCacheDir());
                try (OutputStream out = new FileOutputStream(copy)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                return copy;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }
}
