package app.host.core.util;

import android.content.Context;

/**
 * The phone number bound to the signed-in user, as the host keeps it; empty when none is bound.
 */
public final class PhoneNumberHelper {

    private PhoneNumberHelper() {
    }

    public static String getBoundPhone(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("appbrand_user", Context.MODE_PRIVATE).getString("bound_phone", "");
    }
}
