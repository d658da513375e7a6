/*
 * Static helpers for the toast code. They read Android system properties by reflection on
 * android.os.SystemProperties, check the overlay app-op, tint a drawable with the cover layer
 * color and read a declared field. The two public String fields cache property values: they start
 * null, and ToastHelper.show fills each one the first time it finds it null.
 */
package app.ui.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;

import com.example.novelaarmerge.R;
import shell.common.kit.app.AppGlobals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class SystemPropertyHelper {

    /**
     * Cache of ro.build.version.incremental. ToastHelper.show fills it only when the MIUI name is
     * non-empty, and it is an empty string when the read fails.
     */
    public static String romIncrementalVersion;
    public static String miuiVersionName;

    /**
     * SRC_ATOP paints the cover color only over the drawable's non-transparent pixels and changes
     * the drawable itself. A null drawable is ignored.
     */
    public static void applyCoverFilter(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(AppGlobals.appContext.getResources().getColor(R.color.ui_cover_layer_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Reads only a field declared on the object's own runtime class, not an inherited one, after
     * lifting access checks. A null object gives null, and an unknown name throws
     * NoSuchFieldException.
     */
    public static Object getDeclaredFieldValue(Object o, String fieldname) throws NoSuchFieldException, IllegalAccessException {
        if (o == null) {
            return null;
        }
        Field f = o.getClass().getDeclaredField(fieldname);
        if (f != null) {
            f.setAccessible(true);
            return f.get(o);
        }
        return null;
    }

    /**
     * Calls the static SystemProperties.get(key, def) by reflection. The Class passed as receiver
     * is ignored for a static method. On any failure the stack trace is printed and def is
     * returned unchanged.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            def = (String) c.getMethod("get", new Class[]{String.class, String.class}).invoke(c, new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Returns true only when checkOp reports MODE_ALLOWED. A null context, API below 19, a missing
     * service or method, or any thrown error gives false.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Object service = context.getSystemService("appops");
                if (service == null) {
                    return false;
                }
                // checkOp takes (op, uid, packageName) and is looked up on the service object's
                // runtime class. Outside a binder call, Binder.getCallingUid gives this process's
                // own uid.
                Method checkOp = service.getClass().getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                if (checkOp == null) {
                    return false;
                }
                // Op 24 is the system alert window op
                int mode = ((Integer) checkOp.invoke(service, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue();
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }
}
