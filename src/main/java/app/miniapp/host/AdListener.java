/*
 * Hands out two service objects through getters, each field starting with a default instance.
 * There are no setters, so a replacement is made by assigning the public field before a getter is
 * read.
 */
package app.miniapp.host;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.plugin.panga.annotation.Inject;
import com.tt.miniapp.plugin.panga.annotation.Runtime;

import app.bridge.ActivityLauncher;
import app.base.bridge.DefaultTimedTextModel;
import app.base.bridge.FallbackService;
import app.base.bridge.TimedTextModel;

@Runtime
public class AdListener {
    @NonNull
    public TimedTextModel primaryService = new DefaultTimedTextModel();
    @NonNull
    public FallbackService fallbackService = new FallbackService();

    /**
     * Declared to return an ActivityLauncher, so the FallbackService held here is handed out
     * through that interface. It is marked nullable although the field starts non-null.
     */
    @Inject(force = false)
    @Nullable
    public ActivityLauncher getFallbackService() {
        return this.fallbackService;
    }

    @Inject(force = false)
    @NonNull
    public TimedTextModel getPrimaryService() {
        return this.primaryService;
    }
}
