/*
 * Opens a local text file in the reader. The title is taken from the file name and the lookup key
 * is the MD5 of that name as lowercase hex. A shelf record found under that key has its path
 * brought up to date; otherwise a new TxtBookInfo is built. The record is then given to
 * NovelManager.setReaderInfo.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ui.toast.NoticeMaker;
import app.db.download.SearchBoxDownloadDao;
import app.promo.model.BookRecord;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import sdk.core.story.support.model.TxtBookInfo;

public abstract class FileOpenHelper {
    static {
        boolean debug = NovelRuntime.debugEnabled;
        new File("/");
    }

    /**
     * The mode is 4 when the intent's "package" extra equals this app's package name, ignoring
     * case, and 5 otherwise. Any exception thrown while opening shows a notice.
     */
    public static void openFileFromIntent(Intent intent, String filePath) {
        try {
            String packName = intent.getStringExtra("package");
            int openMode = 5;
            if (!TextUtils.isEmpty(packName) && packName.equalsIgnoreCase(NovelRuntime.getAppContext().getPackageName())) {
                openMode = 4;
            }
            openTextFile(filePath, openMode);
        } catch (Exception e) {
            NoticeMaker.createNotice(NovelRuntime.getAppContext(), "获取不到该文件，无法打开").show(false);
        }
    }

    public static void openTextFile(String filePath, int openMode) {
        // Any mode other than 4 or 5 becomes 4.
        if (openMode != 4 && openMode != 5) {
            openMode = 4;
        }
        // An empty path returns without any notice.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Context context = NovelRuntime.getAppContext();
        File file = new File(filePath);
        if (file.exists()) {
            String absolutePath = file.getPath();
            // The title is the text between the last '/' and the last '.'. For example,
            // "/sdcard/books/story.txt" gives "story". A path with no dot after the last slash
            // makes substring throw.
            String bookTitle = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.lastIndexOf("."));
            String hashKey = null;
            if (!TextUtils.isEmpty(file.getName())) {
                String fileName = file.getName();
                if (fileName != null) {
                    // MD5 of the file name as lowercase hex
                    char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                    // getBytes uses the platform default charset, so the key depends on that
                    // encoding of the name.
                    byte[] nameBytes = fileName.getBytes();
                    try {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        instance.update(nameBytes);
                        byte[] digest = instance.digest();
                        int length = digest.length;
                        char[] cArr = new char[length * 2];
                        int outIndex = 0;
                        // Each byte becomes two hex digits, high nibble first. For example, 0x3A
                        // gives "3a", and the 16-byte digest gives 32 characters.
                        for (int index = 0; index < length; index++) {
                            byte b = digest[index];
                            int next = outIndex + 1;
                            cArr[outIndex] = chars[b >>> 4 & 0xf];
                            outIndex = next + 1;
                            cArr[next] = chars[b & 0xf];
                        }
                        hashKey = new String(cArr);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(bookTitle) && !TextUtils.isEmpty(hashKey)) {
                // the shelf's record of the file under its txt id, when it is a TXT book's
                BookRecord stored = SearchBoxDownloadDao.getInstance().getBookByTxtId(hashKey);
                TxtBookInfo bookInfo = stored instanceof TxtBookInfo ? (TxtBookInfo) stored : null;
                if (bookInfo != null) {
                    // The stored path is compared ignoring case and saved only when it differs,
                    // for example after the file has moved.
                    if (!absolutePath.equalsIgnoreCase(bookInfo.src)) {
                        bookInfo.src = absolutePath;
                        SearchBoxDownloadDao.getInstance().save(bookInfo);
                    }
                    // The mode is set after the save, so it reaches the reader but is not written
                    // to storage by this call.
                    bookInfo.openMode = openMode;
                }
                if (bookInfo == null) {
                    // A new record is not saved here.
                    bookInfo = new TxtBookInfo();
                    bookInfo.addTime = System.currentTimeMillis();
                    bookInfo.txtId = hashKey;
                    bookInfo.src = absolutePath;
                    bookInfo.openMode = openMode;
                    bookInfo.bookName = bookTitle;
                    bookInfo.sourceType = 1;
                }
                // the reader knows the book by its txt id
                bookInfo.id = hashKey;
                NovelManager.getInstance().setReaderInfo(context, bookInfo, false);
            }
        } else {
            // A missing file only shows a notice.
            NoticeMaker.createNotice(context, context.getString(R.string.novel_txt_file_no_exists_tips)).show(false);
        }
    }
}
