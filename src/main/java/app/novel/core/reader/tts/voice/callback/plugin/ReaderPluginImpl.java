/*
 * Forwards reader lifecycle events to the VoiceController singleton: onCreate initialises its
 * service, and onResume reports an activity start after casting the Context, which must therefore
 * be an Activity.
 */
package app.novel.core.reader.tts.voice.callback.plugin;

import android.app.Activity;
import android.content.Context;

import app.reader.core.api.ReaderLifecycleAdapter;
import app.reader.voice.VoiceController;

public class ReaderPluginImpl extends ReaderLifecycleAdapter {
    @Override
    public void onResume(Context context) {
        VoiceController.getInstance().onActivityStart((Activity) context);
    }

    @Override
    public void onCreate(Context context) {
        VoiceController.getInstance().initService(context);
    }

}
