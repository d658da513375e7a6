/*
 * Runnable that applies a fixed Locale to the LanguageManager singleton when it runs.
 */
package app.bridge;

import java.util.Locale;

final public class LocaleApplyRunnable implements Runnable {

    final public Locale locale;

    public LocaleApplyRunnable(Locale locale) {
        this.locale = locale;
    }

    @Override
    public void run() {
        LanguageManager.getInstance().setLocale(locale);
    }
}
