/*
 * Broadcast receiver for download notifications. A wake-up broadcast refreshes the wake-up
 * notification; open, list and hide broadcasts query the download row named by the intent's uri
 * and, when the row exists, launch the file or notify the owning app, then clear the notification.
 * Clearing a completed, visible row also rewrites its visibility to 0. The SystemFacade is created
 * lazily in onReceive and is required by the helper methods.
 */
package com.baidu.searchbox.download.component;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ui.toast.NoticeMaker;
import shell.common.kit.app.AppGlobals;
import core.runtime.debug.DebugException;

import com.example.novelaarmerge.R;

import java.io.File;

import org.json.JSONObject;

import app.common.util.CursorCloser;

import reader.base.core.download.data.Constants;
import reader.base.core.download.data.DownloadContract;
import app.download.manager.system.SystemFacade;
import app.searchbox.novel.download.util.NotificationIdUtils;
import app.download.notify2.DownloadNotification;
import reader.base.core.notify.DownloadNotificationHelper;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;
import app.novel.reader.NovelUtility;
import reader.base.io.file.compat.FileUriCompat;

/**
 * Receives the wake-up broadcast and the open, list and hide actions of
 * download notifications.
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Created from the first received context; completeNotificationHandler and
     * sendNotificationIntent rely on onReceive having set it.
     */
    public SystemFacade systemFacade = null;

    /**
     * Handles the wake-up action, or opens, lists or hides the download
     * addressed by the intent's data uri.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (systemFacade == null) {
            systemFacade = new RealSystemFacade(context);
        }
        String action = intent.getAction();
        // The wake-up action needs no download row, so it returns before any query.
        if (action.equals("com.baidu.searchbox.intent.action.DOWNLOAD_WAKEUP")) {
            DownloadNotification.updateWakeUpNotification(context);
            return;
        }

        if (action.equals("com.baidu.searchbox.intent.action.DOWNLOAD_OPEN") || action
                .equals("com.baidu.searchbox.intent.action.DOWNLOAD_LIST") || action
                .equals("com.baidu.searchbox.intent.action.DOWNLOAD_HIDE")) {
            Uri uri = intent.getData();

            if (Constants.LOGVV) {
                String action1 = intent.getAction();
                if (action1.equals("com.baidu.searchbox.intent.action.DOWNLOAD_OPEN")) {
                    Log.v("DownloadManager", "Receiver open for " + uri);
                } else if (action1.equals("com.baidu.searchbox.intent.action.DOWNLOAD_LIST")) {
                    Log.v("DownloadManager", "Receiver list for " + uri);
                } else {
                    Log.v("DownloadManager", "Receiver hide for " + uri);
                }
            }

            Cursor cursor = null;
            try {
                // Every action below runs only when this query returns a row and the cursor can
                // move to it.
                cursor = context.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Defaults to 5 when absent; the open and list actions pass it to the stats
                    // call, hide does not.
                    int extra = intent.getIntExtra("extra_type", 5);

                    if (action.equals("com.baidu.searchbox.intent.action.DOWNLOAD_OPEN")) {
                        openNotificationIntent(context, intent, cursor);
                        completeNotificationHandler(context, uri, cursor);
                        NovelShelfUtils.sendNoticeBarStat(extra);
                    } else if (action.equals("com.baidu.searchbox.intent.action.DOWNLOAD_LIST")) {
                        // The click broadcast is sent only when the package column is non-null;
                        // isDownloadList is true, so the broadcast may address the whole downloads
                        // table.
                        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("notificationpackage"));
                        if (packageName != null) {
                            sendNotificationIntent(
                                    intent,
                                    cursor,
                                    packageName,
                                    cursor.getString(cursor.getColumnIndexOrThrow("notificationclass")),
                                    cursor.getInt(cursor.getColumnIndex("is_public_api")) != 0,
                                    true
                            );
                        }
                        // For a completed download, listing also clears its notification.
                        int statusCode = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        if (DownloadContract.Downloads.isStatusCompleted(statusCode)) {
                            completeNotificationHandler(context, uri, cursor);
                        }
                        NovelShelfUtils.sendNoticeBarStat(extra);
                    } else { // hide
                        completeNotificationHandler(context, uri, cursor);
                    }
                }
            } catch (SQLiteFullException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                if (AppConfig.DEBUG) {
                    throw new DebugException("DownloadReciever", e);
                }
            } finally {
                // Closes the cursor on every path, including when the query failed or returned
                // null.
                CursorCloser.closeSafely(cursor);
            }
        }
    }

    /**
     * Handle any additional processing after completing a notification
     */
    public final void completeNotificationHandler(Context context, Uri uri, Cursor cursor) {
        // Both cancellations use the id parsed from the uri's last path segment, for example 42
        // from a uri ending in /42.
        systemFacade.cancelNotification(ContentUris.parseId(uri));
        DownloadNotificationHelper.cancelNotification(context,
                ContentUris.parseId(uri));

        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        int visibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
        // Only completed rows with visibility 1 are rewritten to 0; any other row is left
        // unchanged.
        if (DownloadContract.Downloads.isStatusCompleted(status) && visibility ==
                1) {
            ContentValues values = new ContentValues();
            values.put("visibility", 0);
            context.getContentResolver().update(uri, values, null, null);
        }
    }

    /**
     * Handles a notification that was clicked.
     */
    public final void sendNotificationIntent(Intent intent,
                                        Cursor cursor,
                                        String notipackage,
                                        String notiClass,
                                        boolean isPublicAPi,
                                        boolean isDownloadList) {
        Intent appIntent = null;
        // The public-API branch sends the generic click action restricted to the package, with no
        // data; the other branch requires a class name and sends nothing without one.
        if (isPublicAPi) {
            appIntent = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            appIntent.setPackage(notipackage);
        } else {
            if (notiClass == null) {
                return;
            }
            appIntent = new Intent(DownloadContract.Downloads.ACTION_NOTIFICATION_CLICKED);
            appIntent.setClassName(notipackage, notiClass);

            Uri uri;
            // The "multiple" extra defaults to true, so list clicks address the whole CONTENT_URI
            // unless it is explicitly false; open clicks always get the row uri, for example
            // CONTENT_URI/42 for _id 42.
            if (isDownloadList && intent.getBooleanExtra("multiple",
                    true)) {
                uri = DownloadContract.Downloads.CONTENT_URI;
            } else {
                long downloadId = cursor.getLong(
                        cursor.getColumnIndexOrThrow("_id"));
                uri = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId);
            }
            appIntent.setData(uri);
        }
        systemFacade.sendBroadcast(appIntent);
    }

    public final void openNotificationIntent(Context context, Intent intent, Cursor cursor) {
        final String notipackage = cursor.getString(cursor.getColumnIndexOrThrow("notificationpackage"));
        // Only non-public rows that have both a package and a class are handed to
        // sendNotificationIntent; every other row falls through to opening the file.
        if (!TextUtils.isEmpty(notipackage)) {
            final String notiClass = cursor.getString(cursor.getColumnIndexOrThrow("notificationclass"));
            boolean isPublicAPi = cursor.getInt(cursor.getColumnIndex("is_public_api")) != 0;
            if (!isPublicAPi && !TextUtils.isEmpty(notiClass)) {
                sendNotificationIntent(intent, cursor, notipackage, notiClass, isPublicAPi, false);
                return;
            }
        }
        final String fileFullPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        final String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        // A plain path such as "/storage/x.apk" parses with no scheme, so it is rebuilt as a file
        // uri below.
        Uri path = Uri.parse(fileFullPath);
        // If there is no scheme, then it must be a file
        if (path.getScheme() == null) {
            path = Uri.fromFile(new File(fileFullPath));
        }
        // Only when classify returns 3 is extra_info consulted for a package name and version
        // code.
        int application_type = NotificationIdUtils.classify(NotificationIdUtils.normalize(fileFullPath), mimeType);
        if (3 == application_type) {
            // an app package whose exact version is already installed is opened instead of the file
            final String info = cursor.getString(cursor.getColumnIndex("extra_info"));
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject obj = new JSONObject(info);
                    final String packageName = obj.optString("package", "");
                    // A missing versioncode defaults to 0, which the > 0 check never matches; if
                    // the package is not installed, getPackageInfo throws and the catch below
                    // falls through to the view intent.
                    final int versioncode = obj.optInt("versioncode", 0);
                    PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    if (versioncode > 0 && versioncode == packageinfo.versionCode) {
                        NovelUtility.openApp(context, packageName);
                        return;
                    }
                } catch (Exception e) {
                    if (Constants.LOGVV) {
                        e.printStackTrace();
                    }
                }

            }
        }
        Intent activityIntent;
        // The view intent carries the row's path uri and mimetype; NEW_TASK is needed because a
        // receiver context is not an Activity.
        activityIntent = new Intent(Intent.ACTION_VIEW);
        activityIntent.setDataAndType(path, mimeType);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String fileLocation = fileFullPath;
        if (fileFullPath.contains("file:///")) {
            fileLocation = fileFullPath.replace("file:///", "");
        }
        // The File is handed to FileUriCompat together with the intent after its type and flags
        // are already set.
        FileUriCompat.setDataForFile(context, new File(fileLocation), activityIntent);
        try {
            context.startActivity(activityIntent);
        } catch (ActivityNotFoundException ex) {
            // When no activity handles the type, a toast from the application context and a debug
            // log replace the launch.
            NoticeMaker.makeText(AppGlobals.appContext, R.string.download_no_application_title).setDuration(3).show();
            Log.d("DownloadManager", "no activity for " + mimeType, ex);
            return;
        }
    }
}
