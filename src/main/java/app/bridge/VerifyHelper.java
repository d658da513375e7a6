/*
 * Supports the user verification flow. It reports cert-fill results, persists and checks a
 * per-user verified flag file in the app's files directory, hides EditText selection handles
 * through reflection, and posts monitor reports with login data added. The flag file holds the
 * user id on its first line and the save time in milliseconds on its second. saveVerifiedFlag
 * writes that file and checkVerifiedFlag reads it back, each while holding an exclusive lock on
 * the whole file.
 */
package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileLock;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;
import app.core.bridge.MonitorReporter;

/**
 * 工具主类
 */
public class VerifyHelper {

    private static final String TAG = "Anti-UserVerifiedHelper";
    private static final String FLAG_FILE = ".verified_flag";

    public static void reportCertFill(String type, int errorCode, String errorMsg) {
        // The error code is sent as a string, and errorMsg goes under cert_result.
        new EventBuilder("mp_cert_fill_complete").put("start_type", type)
                .put("error_code", String.valueOf(errorCode))
                .put("cert_result", errorMsg)
                .send();
    }

    public static void checkVerifiedFlag() {
        // The check runs as a task posted through ThreadUtils2, so the method returns before the
        // file is read.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                File f = new File(AppbrandContext.getInst().getApplicationContext().getFilesDir(), FLAG_FILE);
                // A missing, non-regular, unreadable or unwritable file ends the check quietly.
                // Write access is needed because the file is opened in rw mode below.
                if (!f.exists() || !f.isFile() || !f.canRead() || !f.canWrite()) {
                    return;
                }
                FileLock fileLock = null;
                RandomAccessFile accessFile = null;
                Scanner scanner = null;
                try {
                    accessFile = new RandomAccessFile(f, "rw");
                    // Blocks until this channel holds an exclusive lock on the whole file, which
                    // is then kept while the Scanner reads it through a separate stream.
                    fileLock = accessFile.getChannel().lock();
                    scanner = new Scanner(f);
                    String uid = scanner.nextLine();
                    // nextLong throws if the second line is missing or is not a number. That goes
                    // to the catch, which deletes the file.
                    long lastTime = scanner.nextLong();
                    // Only a flag saved for the current host user is honoured. For example, a file
                    // with lines "u1" and "5000" and current userId "u1" posts
                    // CloseVerifiedDialogTask with 5000. With userId "u2", the file is deleted
                    // instead.
                    if (TextUtils.equals(uid, HostInfoProvider.get().userId)) {
                        ThreadUtils2.postTask(new CloseVerifiedDialogTask(lastTime));
                        return;
                    }
                    FileUtil.delete(f);
                } catch (Exception e) {
                    AppBrandLogger.e(TAG, e);
                    FileUtil.delete(f);
                } finally {
                    // The lock is released before its file is closed, and the Scanner is closed
                    // last. Each step logs its own IOException so the next one still runs.
                    if (null != fileLock) {
                        try {
                            fileLock.release();
                        } catch (IOException e8) {
                            AppBrandLogger.e(TAG, e8);
                        }
                    }
                    if (null != accessFile) {
                        try {
                            accessFile.close();
                        } catch (IOException e12) {
                            AppBrandLogger.e(TAG, e12);
                        }
                    }
                    if (null != scanner) {
                        scanner.close();
                    }
                }
            }
        });
    }

    public static void saveVerifiedFlag(String uid) {
        AppBrandLogger.d(TAG, "save: " + uid);
        File f = new File(AppbrandContext.getInst().getApplicationContext().getFilesDir(), FLAG_FILE);
        // If createNewFile returns false, the save is abandoned. An IOException here is only
        // logged, and the write below is still attempted.
        if (!f.exists()) {
            try {
                if (!f.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                AppBrandLogger.eWithThrowable(TAG, "save exp", e);
            }
        }
        RandomAccessFile accessFile = null;
        FileLock fileLock = null;
        try {
            accessFile = new RandomAccessFile(f, "rw");
            fileLock = accessFile.getChannel().lock();
            // PrintStream(File) truncates the file, so the old uid and time are replaced. println
            // ends the uid line, and print writes the time with no newline, which is the layout
            // that nextLine and nextLong expect.
            PrintStream out = new PrintStream(f);
            out.println(uid);
            out.print(System.currentTimeMillis());
            out.close();
        } catch (Exception e6) {
            AppBrandLogger.e(TAG, e6);
            FileUtil.delete(f);
        } finally {
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException e9) {
                    AppBrandLogger.e(TAG, e9);
                }
            }
            if (null != accessFile) {
                try {
                    accessFile.close();
                } catch (IOException e10) {
                    AppBrandLogger.e(TAG, e10);
                }
            }
        }
        AppBrandLogger.d(TAG, "saved: " + uid);
    }

    /**
     * Implements all three animation callbacks as no-ops, so a subclass overrides only the ones it
     * needs.
     */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 隐藏光标点
     */
    public static void hideSelectHandles(EditText editText) {
        // Reads TextView's private mEditor field and the Editor's three select-handle drawable
        // fields by reflection. It then sets each drawable to a transparent ColorDrawable, so the
        // handles draw nothing.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Class<?> editorClass = editorField.getType();
            Field leftSelectHandleField = editorClass.getDeclaredField("mSelectHandleLeft");
            leftSelectHandleField.setAccessible(true);
            Field rightSelectHandleField = editorClass.getDeclaredField("mSelectHandleRight");
            rightSelectHandleField.setAccessible(true);
            Field centerSelectHandleField = editorClass.getDeclaredField("mSelectHandleCenter");
            centerSelectHandleField.setAccessible(true);
            leftSelectHandleField.set(editorField.get(editText), new ColorDrawable(Color.TRANSPARENT));
            rightSelectHandleField.set(editorField.get(editText), new ColorDrawable(Color.TRANSPARENT));
            centerSelectHandleField.set(editorField.get(editText), new ColorDrawable(Color.TRANSPARENT));
        } catch (Throwable e) {
            AppBrandLogger.eWithThrowable("Anti-HealthUtil", "hideEditTextSelectView exp", e);
        }
    }

    public static void runIfPresent(Runnable action) {
        // A null action is ignored.
        if (null == action) {
            return;
        }
        action.run();
    }

    public static void reportMonitor(String service, int status, JSONObject params) {
        // The report runs in a posted task, so params is read and changed after this method has
        // returned.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                AppBrandLogger.d("Anti-HealthUtil", "monitor: " + service + "(status:" + status + ")", params);
                UserInfoHolder.UserInfo2 holder = HostInfoProvider.get();
                // uid and isVerified are added to the caller's params only for a logged-in user. A
                // JSONException there is ignored, and the report is still sent.
                if (holder.isLogin) {
                    try {
                        params.put("uid", holder.userId);
                        params.put("isVerified", holder.isVerified);
                    } catch (JSONException e) {
                    }
                }
                MonitorReporter.report(service, status, params);
            }
        });
    }
}
