/*
 * Opens the system content picker through start, always with REQUEST_CODE, and reads its answer
 * through the Listener subclass, which turns a single uri or a clip of uris into strings.
 * pickMedia keeps nothing itself: it hands resultCallback a Listener that wraps each uri as a
 * MediaEntity for selectCallback. pickImages instead keeps its callback in pendingList, and this
 * class's onActivityResult answers it once. getPicker never supplies a picker.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tt.miniapphost.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

import app.host.core.model.ActivityResultInfo;

/**
 * The system's document picker, used when the host gives no media picker: it asks for images
 * (and videos when allowed) and hands the chosen uris back through the caller's callback.
 */
public class MediaPickerImpl implements MediaPicker {

    /**
     * Both onActivityResult methods ignore a result that carries any other request code.
     */
    public static final int REQUEST_CODE = 0x4d50;

    /**
     * Holds the callback of the pickImages call still waiting for its answer; a second call made
     * before the answer replaces it, so only the later call is answered.
     */
    private MediaListCallback pendingList;

    @Nullable
    @Override
    public NavigationHook getPicker(Activity context) {
        return null;
    }

    @Override
    public void pickMedia(@NonNull Activity context, int maxCount, boolean supportVideo, boolean needCompress,
            final MediaSelectCallback selectCallback, PickerResultCallback resultCallback) {
        start(context, maxCount, supportVideo);
        resultCallback.onResult(new Listener() {
            @Override
            void deliver(List<String> paths) {
                List<MediaEntity> media = new ArrayList<>();
                // Each uri string becomes one MediaEntity; a result with no uri gives an empty
                // list to onSuccess, not a call to onCancel.
                for (String path : paths) {
                    media.add(new MediaEntity(path));
                }
                selectCallback.onSuccess(media);
            }

            @Override
            void cancel() {
                selectCallback.onCancel();
            }
        });
    }

    @Override
    public void pickImages(@NonNull Activity context, int maxCount, boolean needCompress, boolean supportMediaType, MediaListCallback selectCallback) {
        pendingList = selectCallback;
        start(context, maxCount, false);
    }

    @Override
    public boolean checkPermission(@NonNull Activity context, @NonNull PickerOptions options) {
        // From API 33 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES, and earlier versions
        // need READ_EXTERNAL_STORAGE; the options argument is not read.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    public ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data) {
        final MediaListCallback list = pendingList;
        // pendingList is cleared before the answer is delivered, so a repeated result cannot
        // answer the same call twice.
        if (list != null && requestCode == REQUEST_CODE) {
            pendingList = null;
            new Listener() {
                @Override
                void deliver(List<String> paths) {
                    list.onSuccess(paths);
                }

                @Override
                void cancel() {
                    list.onCancel();
                }
            }.onActivityResult(requestCode, resultCode, data);
        }
        // An empty ActivityResultInfo is returned whether or not the result was handled here.
        return new ActivityResultInfo();
    }

    private static void start(Activity context, int maxCount, boolean supportVideo) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // With video, the type is widened to any type, and EXTRA_MIME_TYPES narrows it back to
        // images and videos.
        intent.setType(supportVideo ? "*/*" : "image/*");
        if (supportVideo) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // maxCount only switches multiple choice on above 1; the number itself is not passed to
        // the picker, so the user may pick more than maxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Reads the picker's answer: the single uri or the clip of uris.
     */
    abstract static class Listener implements ActivityResultListener {
        /**
         * Turns false once a result with REQUEST_CODE arrives, so isReady shows that this listener
         * has already answered.
         */
        private boolean ready = true;

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            ready = false;
            // A cancelled picker and a result without an intent are both reported through cancel.
            if (resultCode != Activity.RESULT_OK || data == null) {
                cancel();
                return true;
            }
            List<String> paths = new ArrayList<>();
            // Clip data is read first because a multiple choice puts its uris there; for example,
            // three picked images give three strings in clip order.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    paths.add(data.getClipData().getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                paths.add(uri.toString());
            }
            deliver(paths);
            return true;
        }

        abstract void deliver(List<String> paths);

        abstract void cancel();
    }
}
