package app.host.proxy.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mini-program host's offline data packages (the region picker's "address" among them). The
 * app ships them under assets/offline/; a package is put in place in the files folder
 * (files/offline/KEY) the first time it is asked for, and read from there after that.
 */
public class AddressStore {
    public static final AddressStore instance = new AddressStore();

    private static final String ASSET_DIR = "offline";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The package's text, or "" while it is not in place.
     */
    public String get(Context context, String key) {
        File file = file(context, key);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Puts one package in place off the main thread; the callback hears on the main thread whether
     * it is there.
     */
    public void load(Context context, AddressStoreCallback callback, String key) {
        prepare(context, callback, new String[]{key});
    }

    /**
     * Puts the named packages in place, or every shipped package when no name is given. The
     * callback (may be null) hears true when all of them are there.
     */
    public void prepare(Context context, final AddressStoreCallback callback, final String[] keys) {
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    String[] names = keys != null && keys.length > 0 ? keys : appContext.getAssets().list(ASSET_DIR);
                    for (String key : names) {
                        success &= install(appContext, key);
                    }
                } catch (IOException e) {
                    success = false;
                }
                if (callback != null) {
                    final boolean result = success;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }

    private boolean install(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        File target = file(context, key);
        if (target.isFile()) {
            return true;
        }
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File temp = new File(dir, key + ".tmp");
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + key);
             OutputStream out = new FileOutputStream(temp)) {
            out.write(readAll(in));
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }

    private static File file(Context context, String key) {
        return new File(new File(context.getFilesDir(), ASSET_DIR), key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
