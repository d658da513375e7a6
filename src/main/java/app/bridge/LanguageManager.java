package app.bridge;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The program's language: the locale it was last set to, and the views that follow it. Views are
 * held weakly, so a window that is gone drops out without unregistering.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private final Set<ViewInitializer> listeners = Collections.newSetFromMap(new WeakHashMap<ViewInitializer, Boolean>());

    private Locale locale;

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ViewInitializer listener) {
        listeners.add(listener);
    }

    /** Whether the program's locale (the device's until one is set) reads right to left. */
    public synchronized boolean isRtl() {
        Locale current = locale != null ? locale : Locale.getDefault();
        return TextUtils.getLayoutDirectionFromLocale(current) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets the program's locale and tells every registered view. */
    public void setLocale(Locale locale) {
        ArrayList<ViewInitializer> registered;
        synchronized (this) {
            this.locale = locale;
            registered = new ArrayList<>(listeners);
        }
        for (ViewInitializer listener : registered) {
            listener.onLanguageChange();
        }
    }
}
