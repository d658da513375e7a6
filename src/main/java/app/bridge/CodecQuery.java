/*
 * Finds the media codecs that can encode a given type without blocking the caller, using an
 * AsyncTask. The task scans the codec list in the background and hands the matching codec infos to
 * the callback in onPostExecute, which AsyncTask runs on the main thread.
 */
package app.bridge;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class CodecQuery {
    public static SparseArray<String> codecNames = new SparseArray<>();
    public static SparseArray<String> levelNames = new SparseArray<>();
    public static SparseArray<String> profileNames = new SparseArray<>();

    public interface CodecQueryCallback {
        void onCodecsFound(MediaCodecInfo[] codecInfoArr);
    }

    static {
        new SparseArray();
    }

    public static void queryCodecs(String codecName, CodecQueryCallback callback) {
        // Only this single name is passed, and the task reads just the first argument.
        new CodecQueryTask(callback).execute(new String[]{codecName});
    }

    public static final class CodecQueryTask extends AsyncTask<String, Void, MediaCodecInfo[]> {
        public CodecQueryCallback callback;

        public CodecQueryTask(CodecQueryCallback callback2) {
            this.callback = callback2;
        }

        @Override
        public MediaCodecInfo[] doInBackground(String... strings) {
            String codecName = strings[0];
            MediaCodecInfo[] codecInfos = new MediaCodecList(1).getCodecInfos();
            List<MediaCodecInfo> encoders = new ArrayList<>();
            for (MediaCodecInfo codecInfo : codecInfos) {
                // Decoders are skipped; only encoders are checked for the type.
                if (codecInfo.isEncoder()) {
                    try {
                        // Codecs that reject the type by throwing IllegalArgumentException are
                        // caught below and left out of the result.
                        if (codecInfo.getCapabilitiesForType(codecName) != null) {
                            encoders.add(codecInfo);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            // Returns an empty array, never null, when no encoder supports the type.
            return encoders.toArray(new MediaCodecInfo[encoders.size()]);
        }

        @Override
        public void onPostExecute(MediaCodecInfo[] codecInfos) {
            // The callback is used without a null check, so it must be set.
            this.callback.onCodecsFound(codecInfos);
        }
    }
}
