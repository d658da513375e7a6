/*
 * Builds and posts system notifications for downloads: each update call first rebuilds the
 * in-progress notifications, then posts final notifications for finished downloads. In-progress
 * data lives in two maps: pendingInfos holds the current round and the static sentInfos keeps what
 * earlier rounds posted, so a paused download is shown only right after it was running. Large
 * icons come from a static cache keyed by icon URL. On a miss a resource icon is used and a
 * background load starts whose listener fills the cache, so the real icon appears on a later
 * update. Per-download maps of time, bytes and last speed turn successive byte counts into a speed
 * text.
 */
package app.download.notify2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.base.util.log.Logger;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;
import app.download.image.loader.ImageLoadTask;
import app.download.image.loader.ImageRequest;
import app.download.manager.model.DownloadBase;
import app.download.manager.model.DownloadInfo;
import app.download.manager.notification.NotificationHelper;
import app.download.manager.system.SystemFacade;
import app.download.manager.util.FileSizeFormatter;
import app.download.manager.util.NotificationIdUtils;
import app.download.manager.util.TitleUtils;

import app.common.util.CursorCloser;

import com.baidu.searchbox.download.component.DownloadReceiver;
import com.baidu.searchbox.download.component.RealSystemFacade;
import com.baidu.searchbox.downloads.VersionedNotification;
import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.example.novelaarmerge.R;

import shell.common.kit.app.AppGlobals;
import core.runtime.debug.DebugException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class TimedTextModel {

    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Static and shared with the image-load listener, keyed by the icon URL read from a download's
     * extras JSON; a concurrent map because it is written from image-load callbacks as well as
     * read here.
     */
    public static Map<String, Bitmap> sIconCache = new ConcurrentHashMap<String, Bitmap>();

    public Context mContext;
    public SystemFacade systemFacade;
    /**
     * Notification data collected in the current prepareNotifications round, keyed by download id.
     */
    public HashMap<Long, NotificationInfo> pendingInfos;
    /**
     * Static; entries are only added or overwritten, so it holds the latest posted info for each
     * id across rounds. It is replaced whenever a new instance is constructed, and
     * removeCachedIcon reads it to find an icon URL.
     */
    public static HashMap<Long, NotificationInfo> sentInfos;

    // 计算下载速度需要缓存相关数据
    public HashMap<Long, Long> lastTimes = new HashMap<>();
    /**
     * Byte count at the previous speed sample per id; lastSpeeds keeps the last non-zero speed
     * text so a zero sample can repeat it.
     */
    public HashMap<Long, Long> lastBytes = new HashMap<>();
    public HashMap<Long, String> lastSpeeds = new HashMap<>();

    /**
     * Ids that already sent the show statistic, so it goes out once per id for this instance.
     */
    public Set<Integer> shownIds = new TreeSet<>();

    /**
     * Synchronized so concurrent callers don't both recreate the map; empty keys and null bitmaps
     * are ignored.
     */
    public static synchronized void cacheIcon(String key, Bitmap icon) {
        if (TextUtils.isEmpty(key) || icon == null) {
            return;
        }

        if (sIconCache == null) {
            sIconCache = new ConcurrentHashMap<String, Bitmap>();
        }
        sIconCache.put(key, icon);
    }

    public static boolean isPlainMode() {
        return false;
    }

    /**
     * Looks up the icon URL recorded for the id in sentInfos and drops that bitmap from the cache.
     * Returns true only when an entry was removed; any throwable yields false, except in debug
     * builds where it is rethrown as DebugException.
     */
    public static boolean removeCachedIcon(Context context, Long id) {
        boolean result = false;

        try {
            NotificationInfo notificationInfo = sentInfos.get(id);
            String key = "";
            if(notificationInfo != null){
                key = notificationInfo.iconUrl;
            }

            if (!TextUtils.isEmpty(key) && sIconCache != null && sIconCache.containsKey(key)) {
                sIconCache.remove(key);
                result = true;
            }
        } catch (Throwable tra) {
            if (DEBUG) {
                throw new DebugException(
                        "DownloadNotification : deleteNotificationIcon() \n" + tra);
            }
        }
        return result;
    }

    public static volatile TimedTextModel instance = null;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to callers that skip the lock.
     */
    public static TimedTextModel getInstance() {
        if ( instance == null ) {
            synchronized ( TimedTextModel.class ) {
                if ( instance == null ) {
                    instance = new TimedTextModel();
                }
            }
        }

        return instance;
    }
    /**
     * Requires AppGlobals.application to be set, since it is cast to Application for the system
     * facade; constructing also resets the static sentInfos.
     */
    public TimedTextModel() {

        mContext = AppGlobals.application;
        systemFacade = new RealSystemFacade((Application) mContext);
        pendingInfos = new HashMap<Long, NotificationInfo>();
        sentInfos = new HashMap<Long, NotificationInfo>();
    }

    /**
     * First pass of update: selects downloads that should show an in-progress notification, then
     * builds and posts one per selected id. Traced for one download over three rounds: status 192
     * is posted; next round status 193 is kept because sentInfos still shows 192, and is posted
     * with the pause text; in the round after, sentInfos shows 193, so it is skipped.
     */
    public final void prepareNotifications(Collection<DownloadInfo> all) {
        if (pendingInfos == null) {
            return;
        }
        // 保留上一轮已发出的通知信息，再重新收集本轮的通知信息
        sentInfos.putAll(pendingInfos);
        pendingInfos.clear();
        Resources res = mContext.getResources();
        for (DownloadInfo info : all) {
            // verify that we're interested in showing this notification at all
            boolean interested = 100 <= info.status && info.status < 200 && info.visibility != 2;
            if (!interested) {
                continue;
            }
            // status of 192 is when the item is "running"
            if (info.status != 192) {
                boolean paused = (info.status >= 193 && info.status <= 196)
                        || info.status == 488 || info.status == 489;
                if (!paused) {
                    continue;
                }
                // only keep a paused item if its last shown notification was a running one
                NotificationInfo sentInfo = sentInfos.get(info.id);
                if (sentInfo == null
                        || sentInfo.status != 192) {
                    continue;
                }
            }

            long total = info.totalBytes;
            long current = info.currentBytes;
            long id = info.id;
            String title = info.title;
            // Title falls back to the file name, then to the unknown-title string, so later steps
            // always get a non-empty title.
            if (title == null || title.length() == 0) {
                if (!TextUtils.isEmpty(info.fileName)) {
                    title = info.fileName;
                }else {
                    title = res.getString(R.string.download_unknown_title);
                }
            }

            NotificationInfo notificationInfo = new NotificationInfo();
            // Narrowed to int; this value is the system notification id and the shownIds key.
            notificationInfo.id = (int) id;
            notificationInfo.title = title;
            notificationInfo.currentBytes = current;
            notificationInfo.totalBytes = total;
            notificationInfo.status = info.status;
            notificationInfo.type = info.type;
            // Only the icon field of the extras JSON is used; malformed JSON leaves iconUrl unset
            // and the item is still shown.
            if (!TextUtils.isEmpty(info.extras)) {
                try {
                    JSONObject jsonObject = new JSONObject(info.extras);
                    String iconUrl = jsonObject.optString("icon","");
                    notificationInfo.iconUrl = iconUrl;
                } catch (Exception e) {
                    if (DEBUG)
                        e.printStackTrace();
                }
            }

            // Non-running items get the pause text, which later replaces size and speed as the
            // content text.
            if (info.status != 192 && notificationInfo.statusText == null) {
                notificationInfo.statusText = res.getString(R.string.download_has_pause);
            }

            if (DEBUG) {
                Log.d("DownloadNotification", notificationInfo.toString());
            }

            pendingInfos.put(id, notificationInfo);
        }

        // Builds notifications only from this round's pendingInfos, so items skipped above get
        // nothing posted here.
        for (NotificationInfo ni : pendingInfos.values()) {
            VersionedNotification builder = new VersionedNotification(mContext);
            // A channel id is required from Android O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(NotificationHelper.NotificationSettings.getInstance().getChannelId());
            }
            String title = ni.title;
            builder.setContentTitle(TitleUtils.formatTitle(title));
            builder.setSmallIcon(android.R.drawable.stat_sys_download);

            // Large icon choice: a resource icon picked by title and type when there is no URL,
            // the cached bitmap when present, otherwise the resource icon now plus an async load.
            // Throwables are swallowed outside debug builds, leaving no large icon.
            if (!NotificationStyle.isSimple()) {
                try {
                    if (TextUtils.isEmpty(ni.iconUrl)) {
                        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                TitleUtils.getIconResource(title, ni.type)));
                    } else {
                        Bitmap bitmap = null;
                        String url = ni.iconUrl;
                        if (sIconCache != null
                                && sIconCache.containsKey(url)) {
                            bitmap = sIconCache.get(url);
                        }

                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap);
                        } else {
                            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                    TitleUtils.getIconResource(title, ni.type)));
                            /*构造加载图片的任务*/
                            loadIcon(mContext, ni.iconUrl);
                        }
                    }
                } catch (Throwable tra) {
                    if (DEBUG) {
                        throw new DebugException("DownloadNotification : updateActiveNotification() \n"
                                + tra);
                    }
                }
            }
            if (!NotificationStyle.isSimple()) {
                builder.setOngoing(true);
            }
            // A total of -1 means an unknown size and gives an indeterminate bar; both byte counts
            // are narrowed to int for setProgress.
            boolean indeterminate = (ni.totalBytes == -1);
            builder.setProgress((int) ni.totalBytes, (int) ni.currentBytes, indeterminate);
            // Without status text, which means a running item, the content shows the total size
            // and then the speed.
            if(TextUtils.isEmpty(ni.statusText)) {
                if (ni.totalBytes != -1) {
                    String totalText = FileSizeFormatter.formatFileSize(ni.totalBytes,
                            1, false);
                    if (!TextUtils.isEmpty(totalText)) {
                        builder.setContentText((CharSequence) totalText);
                    }
                }
                String manufacturer = Build.MANUFACTURER;
                boolean isVivoAndroid7 = false;
                if (manufacturer != null && manufacturer.length() > 0) {
                    isVivoAndroid7 = TextUtils.equals(manufacturer.toLowerCase(), "vivo")
                            && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1;
                }

                // Except on vivo devices running 7.1, the speed goes into the content text on N
                // and later, replacing the size text, and into content info before N.
                if (!isVivoAndroid7) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.setContentText(computeSpeed(ni));
                    } else {
                        builder.setContentInfo((CharSequence) computeSpeed(ni));
                    }
                }
            }else{
                builder.setContentText((CharSequence) ni.statusText);
            }

            // Derived from the hash of the lowercased title and the type; it becomes the intent's
            // extra_type and selects the statistic's resource type name.
            int t = NotificationIdUtils.computeNotificationId(
                    NotificationIdUtils.hashName(
                            !TextUtils.isEmpty(title) ? title.toLowerCase() : ""), ni.type);
            Intent intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_LIST");
            intent.setClassName(mContext.getPackageName(), DownloadReceiver.class.getName());
            intent.setData(ContentUris.withAppendedId(DownloadBase.Impl.CONTENT_URI, ni.id));
            intent.putExtra("multiple", false);
            intent.putExtra("extra_type", t);

            builder.setContentIntent(PendingIntent.getBroadcast(mContext, 0, intent, 0));
            builder.setWhen(0L);
            
            // Non-running items have their notification cancelled before being posted again.
            // Running ones get a ticker of the title plus the begin string when no content text is
            // set.
            if(ni.status != 192){
                systemFacade.cancelNotification(ni.id);
            }else{
                if(!TextUtils.isEmpty(ni.contentText)){
                    builder.setTicker(ni.contentText);
                }else {
                    ni.contentText = ni.title + " " + res.getString(R.string.download_begin);
                    builder.setTicker(ni.contentText);
                }
            }
            systemFacade.postNotification(ni.id, builder.build());
            // Limits the show statistic to the first post of each id.
            if (!shownIds.contains(ni.id)) {
                NovelShelfUtils.sendDownloadStat("tool",
                        "show",
                        "notice_bar",
                        NovelShelfUtils.getResourceTypeName(t),
                        "",
                        "1008");
                shownIds.add(ni.id);
            }
        }
    }

    /**
     * Second pass of update: for each download with status 200 or above and visibility 1, posts a
     * final notification. It then sets the row's visibility to 0 so the next pass no longer
     * matches it.
     */
    public final void postNotifications(Collection<DownloadInfo> all) {
        for (DownloadInfo info : all) {
            boolean completed = info.status >= 200 && info.visibility == 1;
            if (!completed) {
                continue;
            }

            Notification.Builder builder = new Notification.Builder(mContext)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done);
            String mTimedTextChannelId = NotificationHelper.NotificationSettings.getInstance()
                    .getChannelId();
            NotificationHelper.NotificationSettings.getInstance().applyChannel(builder, mTimedTextChannelId);
            long id = info.id;
            String title = info.title;
            if (title == null || title.length() == 0) {
                if (!TextUtils.isEmpty(info.fileName)) {
                    title = info.fileName;
                } else {
                    title = mContext.getResources().getString(R.string.download_unknown_title);
                }
            }

            // Same id derivation as in prepareNotifications, passed as extra_type.
            int type = NotificationIdUtils.computeNotificationId(
                    NotificationIdUtils.hashName(
                            !TextUtils.isEmpty(title) ? title.toLowerCase() : ""), info.type);
            Intent intent = null;
            String text = "";
            Uri contentUri = ContentUris.withAppendedId(DownloadBase.Impl.CONTENT_URI, id);
            // Error statuses get the failed text, a warning icon and the list action. Successful
            // downloads open directly when destination is 0 and go to the list otherwise.
            if (DownloadBase.Impl.isStatusError(info.status)) {
                text = mContext.getResources().getString(
                        R.string.notification_download_failed);

                intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_LIST");

                builder.setSmallIcon(android.R.drawable.stat_sys_warning);
            } else {
                text = mContext.getResources().getString(
                        R.string.notification_download_complete);
                if (info.destination == 0) {
                    intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_OPEN");
                } else {
                    intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_LIST");
                }
            }
            intent.setClassName(mContext.getPackageName(),
                    DownloadReceiver.class.getName());
            intent.setData(contentUri);
            intent.putExtra("extra_type", type);
            builder.setContentTitle(TitleUtils.formatTitle(title))
                    .setContentText(text).setWhen(info.lastModified)
                    .setContentIntent(
                            PendingIntent.getBroadcast(mContext, 0, intent, 0));

            // Same icon choice as the in-progress pass, but read straight from extras and skipped
            // entirely in simple style.
            if (!NotificationStyle.isSimple() && !TextUtils.isEmpty(info.extras)) {
                try {
                    JSONObject jsonObject = new JSONObject(info.extras);
                    String iconUrl = jsonObject.optString("icon", "");
                    if (TextUtils.isEmpty(iconUrl)) {
                        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                TitleUtils.getIconResource(title, info.type)));
                    } else {
                        Bitmap bitmap = null;
                        if (sIconCache != null && sIconCache.containsKey(iconUrl)) {
                            bitmap = sIconCache.get(iconUrl);
                        }

                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap);
                        } else {
                            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                    TitleUtils.getIconResource(title, info.type)));
                            /*构造加载图片的任务*/
                            loadIcon(mContext, iconUrl);
                        }
                    }
                } catch (Throwable tra) {
                    if (DEBUG) {
                        throw new DebugException("DownloadNotification : updateCompletedNotification() \n"
                                + tra);
                    }
                }
            }

            // The intent variable is reused for the delete intent, broadcast when the notification
            // is dismissed.
            intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_HIDE");
            intent.setClassName(mContext.getPackageName(),
                    DownloadReceiver.class.getName());
            intent.setData(contentUri);
            builder.setDeleteIntent(PendingIntent.getBroadcast(mContext, 0, intent, 0));
            Notification notif = builder.build();
            systemFacade.postNotification(info.id, notif);

            // Rereads the row so that only one still completed and still at visibility 1 is
            // updated.
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(
                        contentUri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {

                        // A missing column throws, which is caught below and leaves visibility
                        // unchanged.
                        int statuCol = cursor.getColumnIndexOrThrow("status");
                        int status_cur = cursor.getInt(statuCol);

                        int visibilityCol = cursor.getColumnIndexOrThrow("visibility");
                        int visibility = cursor.getInt(visibilityCol);

                        if (DownloadBase.Impl.isStatusCompleted(status_cur) && visibility == 1) {
                            // 修改数据库中的可见性
                            ContentValues values = new ContentValues();
                            values.put("visibility", Integer.valueOf(0));
                            mContext.getContentResolver().update(contentUri, values, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on every path, including a failed query.
                CursorCloser.close(cursor);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public final void loadIcon(final Context context, String key) {
        if (sIconCache != null && sIconCache.containsKey(key)) {
            if (sIconCache.get(key) != null) {
                return;
            }
        }

        ImageRequest req = new ImageRequest(key);
        ImageLoadTask task = new ImageLoadTask(context, req);
        task.listener = new BookDirectory(this, context, key);
        ExecutorService threadPool = SmartImageView.threadPool;
        if (threadPool != null) {
            threadPool.execute(task);
        }
    }

    /**
     * prepareNotifications runs before postNotifications; any exception is swallowed, so a failure
     * in the first also skips the second.
     */
    public void update(Collection<DownloadInfo> all) {
        try {
            prepareNotifications(all);
            postNotifications(all);
        } catch (Exception e) {
        }
    }

    /**
     * Samples time and bytes per id on each call and returns bytes per second since the previous
     * call; the first call for an id only stores the sample and returns 0B/s. Example: 500000
     * bytes over 2000 ms gives 500000/2000 = 250, times 1000 = 250000 bytes per second, formatted
     * with /s appended.
     */
    public final String computeSpeed(NotificationInfo info){
        String speed = "0B/s";
        long id = info.id;
        long now = info.currentBytes;
        long duration = 0L;
        if(lastTimes.containsKey(id)){
            long lastTime = lastTimes.get(id);
            long timestamp = System.currentTimeMillis();
            duration = timestamp-lastTime;
            lastTimes.put(id,timestamp);
        }else{
            lastTimes.put(id,System.currentTimeMillis());
        }

        long distance = -1;
        if(lastBytes.containsKey(id)){
            long lastByte = lastBytes.get(id);
            distance = now-lastByte;
            lastBytes.put(id,now);
        }else{
            lastBytes.put(id,now);
        }

        // Zero duration covers a first sample or two calls in the same millisecond and avoids
        // dividing by zero.
        if(duration != 0){
            String theSpeed = FileSizeFormatter.formatFileSize(distance/duration*1000,
                    1, false);
            // A sample that formats as 0B repeats the last non-zero speed for the id, or 0B/s when
            // there is none.
            if(theSpeed.equals("0B")){
                if(lastSpeeds.get(id) != null){
                    return lastSpeeds.get(id);
                }else{
                    return speed;
                }
            }else {
                speed = Logger.withSuffix(theSpeed, "/s");
                lastSpeeds.put(id,theSpeed+"/s");
                return speed;
            }
        }else{
            return speed;
        }
    }

}
