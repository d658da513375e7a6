/*
 * Base for background cache jobs run by CacheThread, plus static helpers that name catalog files,
 * hash strings and write chapter text into the temp files directory. A job reports to its
 * JobListener through dispatch. Once the job is attached to a thread, the callback runs while
 * holding that thread's monitor, so it cannot interleave with queue changes. Cancelling sets a
 * flag that the worker thread checks, and also finishes the reader dispatcher's model for the
 * current activity. Subclasses supply execute, which the worker calls synchronously.
 */
package reader.cache.task;

import android.content.Context;
import android.text.TextUtils;

import app.settings.OfflineMode;

import app.reader.book.BookSource;

import app.reader.android.AndroidLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.book.open.ReaderDispatcher;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;

import app.reader.util.ReaderUtils;

import app.reader.core.api.ReaderBase;

import app.base.util.log.Logger;

public abstract class CacheJob extends ReaderBase {
    public Context context;
    public OfflineMode mode;
    public JobListener listener;
    public int priority;
    /**
     * cacheKey identifies the job to CacheThread: enqueue and cancelByKey match on it, and enqueue
     * ignores jobs whose key is empty.
     */
    public String tag, cacheKey;
    /**
     * Once true, CacheThread counts this job as idle: preempt leaves it alone, and a job with the
     * same key may be queued again.
     */
    public boolean cancelled;
    public CacheThread thread;
    /**
     * Each rule is a regex and a replacement, applied in order by saveText; the one shown turns
     * three or more spaces before a newline into a bare newline, so "end    \n" becomes "end\n"
     * while two spaces are kept.
     */
    public static String[][] replaceRules = {{" {3,}\\n", "\n"}};

    public CacheJob(Context context, String cachekey,
            JobListener jobListener) {
        // Only the application context is stored, so the job keeps no reference to an activity
        // passed in.
        this.context = context.getApplicationContext();
        this.cacheKey = cachekey;
        this.listener = jobListener;
    }

    /**
     * Without a listener the event is dropped. With a thread, the callback holds the same monitor
     * that CacheThread's synchronized methods use, so it waits for any enqueue or cancel already
     * in progress.
     */
    public void dispatch(int eventCode, Object... params) {
        if (listener != null && thread != null) {
            synchronized (thread) {
                listener.onEvent(eventCode, params);
            }
        } else if (listener != null) {
            listener.onEvent(eventCode, params);
        }
    }

    /**
     * Setting the flag does not interrupt execute; the worker thread only sees it through isIdle.
     * The dispatcher model is finished only when both the library's activity and that model exist.
     */
    public void cancel() {
        cancelled = true;
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib != null && lib.getActivity() != null) {
            ReaderDispatcher staticHelper = ReaderUtils
                    .getDispatcher(lib.getActivity());
            if (staticHelper != null && staticHelper.model != null) {
                staticHelper.model.finish();
            }
        }
    }

    public abstract void execute();

    /**
     * Each of the two directories is created only when its path is non-empty and missing; a failed
     * mkdirs is not reported.
     */
    public static void ensureDirectories() {
        String cacheDir = Paths.cacheDirectory();
        String tmpBookDir = Paths.tempBookDirectory();
        File file;
        if (!TextUtils.isEmpty(cacheDir)) {
            file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (!TextUtils.isEmpty(tmpBookDir)) {
            file = new File(tmpBookDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * MD5摘要，返回十六进制字符串
     */
    public static String md5(String aString) {
        // Returns null for null or empty input. Bytes come from the platform default charset, and
        // BigInteger drops leading zeros, so a digest whose first byte is 0x0f gives 31 hex
        // digits, not 32.
        if (TextUtils.isEmpty(aString))
            return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(aString.getBytes(), 0, aString.getBytes().length);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException ignore) {
            return null;
        }
    }

    /**
     * 构建Catalog的文件名
     */
    public static String buildCatalogKey(BookSource.CatalogType bookSource,String key,int index,String moregz){
        // The key starts from Logger.newBuilder(key, "_"), then takes the catalog type number, "_"
        // and index; a non-empty moregz is appended after one more "_".
        StringBuilder builder=Logger.newBuilder(key, "_");
        builder.append(ShiftModelList.readTypeToInt(bookSource));
        builder.append("_");
        builder.append(index);
        String catalogKey = builder.toString();
        return !TextUtils.isEmpty(moregz) ? Logger.join(catalogKey, "_", moregz) : catalogKey;
    }

    /**
     * Fields are joined with "_" and the suffix brings its own, so key "k", page 3 and mode 2 give
     * "k_3_" + type number + "_plain".
     */
    public static String buildCatalogPageKey(String key,int page,BookSource.CatalogType catalogType,int mode){
        StringBuilder builder=new StringBuilder();
        builder.append(key);
        builder.append("_");
        builder.append(page);
        builder.append("_");
        builder.append(ShiftModelList.readTypeToInt(catalogType));
        builder.append(modeSuffix(mode));
        return  builder.toString();
    }

    public static int findIndex(ChapterList chapterList, String chapterId,boolean lastChapter) {
        // Returns -1 for a null list, an empty chapterId or no match. With lastChapter the id is
        // ignored and the last index is returned, which is -1 for an empty list; otherwise the
        // first item with an equal chapterId wins.
        int exOrder = -1;
        if (chapterList != null ){
            if(lastChapter){
                exOrder = chapterList.items.size()-1;
            }else {
                if(exOrder <0 && !TextUtils.isEmpty(chapterId)){
                    for (int i = 0; i < chapterList.items.size(); i++) {
                        ChapterList.ChapterItem ci  = chapterList.getChapter(i);
                        if(ci!=null && chapterId.equals(ci.chapterId)){
                            exOrder = i;
                            break;
                        }
                    }

                }
            }
        }
        return exOrder;
    }

    /**
     * 构建目录文件的文件名
     * @param bookSource catalog来源类型
     * @param mode 模式编号，决定文件名后缀
     * @return
     */
    public static String buildCatalogFileName(String id,BookSource.CatalogType bookSource,int mode,boolean all) {
        // The mode suffix follows the type number, and "_out" is added only when all is false, so
        // mode 1 with all false ends in "_clean_out".
        String catalogId;
        StringBuilder builder=Logger.newBuilder( id,  "_");
        catalogId = builder.append(ShiftModelList.readTypeToInt(bookSource)).append( modeSuffix(mode)).append(all?"":"_out").toString();
        return catalogId;
    }


    /**
     * Modes 1 to 8 each get their own suffix; any other value, including 0 and negatives, maps to
     * "_unknown", so such modes yield the same names.
     */
    public static String modeSuffix(int mode) {
        switch (mode) {
        case 2:
            return "_plain";
        case 1:
            return "_clean";
        case 3:
            return "_organized";
        case 4:
            return "_refresh";
        case 5:
            return "_getLastPageData";
        case 6:
            return "_remain";
        case 7:
            return "_offlineable";
        case 8:
            return "_updateChapter";
        default:
            return "_unknown";
        }
    }

    /**
     * 保存章节内容
     * @return 0代表成功，-1代表不成功，-2代表文件操作失败，
     */
    public static int saveText(String fileName, String chapterTitle,
            String chapterDetail) {
        // Rules touch only the chapter text. A rule with an empty pattern or a null replacement
        // sets the text to null, which ends the loop and makes the method return -1.
        String[][] replaces = replaceRules;
        if (!TextUtils.isEmpty(chapterDetail) && replaces != null) {
            int len = replaces.length;
            for (int i = 0; i < len && !TextUtils.isEmpty(chapterDetail); i++) {
                String pattern = replaces[i][0];
                String repl = replaces[i][1];
                if (TextUtils.isEmpty(chapterDetail)
                        || TextUtils.isEmpty(pattern) || repl == null) {
                    chapterDetail = null;
                } else {
                    chapterDetail = chapterDetail.replaceAll(pattern, repl);
                }
            }
        }
        if (TextUtils.isEmpty(chapterTitle)
                || TextUtils.isEmpty(chapterDetail)) {
            return -1;
        }
        // If the directory cannot be created, opening the stream throws and the method returns -2.
        String dirPath = Paths.TempFilesDirectoryOption().getValue();
        String path = tempFilePath(fileName);
        File rawTempDir = new File(dirPath);
        if (!rawTempDir.exists()) {
            rawTempDir.mkdirs();
        }
        File file = new File(path);
        OutputStreamWriter outs = null;
        try {
            // An existing file of the same name is overwritten. The "   \n" separator is written
            // after cleanup, so its spaces are not collapsed.
            outs = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            outs.write(chapterTitle.toCharArray());
            outs.write("   \n".toCharArray());
            outs.write(chapterDetail.toCharArray());
            outs.flush();
            // The finally block runs after this return, and a failed close does not change the 0.
            return 0;
        } catch (IOException e) {
            // 写入失败，返回 -2
        } finally {
            if (outs != null) {
                try {
                    outs.close();
                } catch (IOException e) {
                    // 忽略关闭失败
                }
            }
        }
        return -2;

    }

    /**
     * fileName "c12" gives the temp files directory, a separator and "c12.txt"; saveText and
     * deleteTempFile rely on this to reach the same file.
     */
    public static String tempFilePath(String fileName) {
        return Paths.TempFilesDirectoryOption().getValue() + File.separator
                + fileName + ".txt";
    }

    public static void deleteTempFile(String fileName) {
        File file = new File(tempFilePath(fileName));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Event codes and parameter meanings are set by the jobs that call dispatch.
     */
    public interface JobListener {
        void onEvent(int eventCode, Object... params);
    }
}
