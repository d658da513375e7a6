/*
 * Opens the app's own reader preference screen. execute builds an implicit intent and asks the
 * package manager for matching default activities. It keeps the first one whose package is this
 * app's, then targets that class explicitly. It adds the current book's novel id as "gid" when a
 * book is known, and starts the activity. No match, or a failed start, shows an error toast
 * through showPreferenceError.
 */
package reader.ui.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.core.api.ReaderController;
import base.util.BitmapUtil;
import app.reader.page2.ReaderPresenter;

public class PreferenceAction extends BaseReaderAction {
    public PreferenceAction(FBReader fBReader, ReaderPresenter readerPresenter) {
        super(fBReader, readerPresenter);
    }

    @Override
    public void execute(Object... objArr) {
        if (this.reader != null && this.reader.get() != null) {
            String readerPreferencePkgName = null;
            Intent intent = new Intent("com.baidu.searchbox.reader.action.SHOW_PREFERENCE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = this.reader.get().getActivity();
            // Find the preference activity declared by this app's own package.
            Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
            // Null entries and entries without activityInfo are skipped. The loop ends at the
            // first same-package match or when the list runs out, leaving the name null if none
            // matched.
            while (true) {
                if (it.hasNext()) {
                    ResolveInfo next = it.next();
                    if (next == null) {
                        continue;
                    }
                    ActivityInfo activityInfo = next.activityInfo;
                    if (activityInfo == null) {
                        continue;
                    }
                    if (context.getPackageName().equals(activityInfo.packageName)) {
                        readerPreferencePkgName = next.activityInfo.name;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (readerPreferencePkgName == null) {
                showPreferenceError();
                return;
            }
            // Setting the class name makes the intent explicit, so only the matched activity
            // receives it.
            intent.setClassName(this.reader.get().getActivity(), readerPreferencePkgName);
            try {
                ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
                // The id extra is added only when the global presenter and its current book both
                // exist; otherwise the screen opens without "gid".
                if (!(readerPresenter == null || readerPresenter.currentBook == null)) {
                    intent.putExtra("gid", readerPresenter.currentBook.getNovelId());
                }
                this.reader.get().getActivity().startActivity(intent);
            } catch (Exception e) {
                showPreferenceError();
            }
        }
    }

    /**
     * The toast is shown only while the reader reference is still live.
     */
    public final void showPreferenceError() {
        if (this.reader != null && this.reader.get() != null) {
            BitmapUtil.showToast(BitmapUtil.getString("showPreferenceError"));
        }
    }
}
