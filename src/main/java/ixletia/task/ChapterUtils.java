/*
 * Static helpers around the book held by the PirateChapterLoader singleton. They read the chapter
 * directory of its model to get the current chapter id, the source URL, a chapter's index or
 * whether a chapter is last. They also build and delete per-chapter temp text files, work out a
 * status code from a ChapterStyle, and rewrite chapter titles so that Chinese numerals become
 * Arabic ones. Each lookup first checks the loader's model and its directory and returns an empty
 * or default result when either is missing.
 */
package ixletia.task;

import android.text.TextUtils;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import app.reader.book.BookSource;

import java.io.File;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;

import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;
import reader.manager.ChapterStyle;

/**
 * 章节util
 */
public abstract class ChapterUtils {

    /**
     * Pairs of regex pattern and replacement: three or more spaces before a newline collapse to
     * the newline alone.
     */
    public static String[][] replaceRules = new String[][]{
            {" {3,}\\n", "\n"},
    };

    /**
     * 获取当前章节的Id
     */
    public static String getCurrentChapterText() {
        PirateChapterLoader pirateChapterLoader = PirateChapterLoader.getInstance();
        BookSource bookSource = pirateChapterLoader.readerModel;
        if (bookSource == null) {
            return "";
        }
        // Assumes the loader's model is a ShiftModelList; any other BookSource throws
        // ClassCastException here.
        ChapterList bookDirectory = ((ShiftModelList) bookSource).bookDirectory;
        if (bookDirectory == null) {
            return "";
        }
        Book book = PirateChapterLoader.getInstance().book;
        IxleTiaView ixleTiaView = null;
        IxleTiaActivity ixleTiaActivity = ReaderHelper.getIxleTiaActivity();
        if (ixleTiaActivity != null) {
            ixleTiaView = ixleTiaActivity.getIxleTiaView();
        }
        // Returns "" when the model, the directory or the chapter is missing, but returns null
        // when there is no view or the book lacks the pirated-website flag.
        if (ixleTiaView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterList.ChapterItem chapter = bookDirectory.getChapter(ixleTiaView.getCurrentTextPageChapterIndex());
            if (chapter == null) {
                return "";
            }
            return chapter.chapterId;
        }
        return null;
    }

    public static String getTempFilePath(String caid) {
        // For example, caid "123" gives the temp files directory followed by the separator and
        // "123.txt".
        return Paths.TempFilesDirectoryOption().getValue() + File.separator + caid + ".txt";
    }

    /**
     * 删除临时文件
     */
    public static void deleteTempFile(String caid) {
        String path = getTempFilePath(caid);
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is ignored, and nothing happens when the file is absent.
            file.delete();
        }
    }

    /**
     * 每一章标题修正
     */
    public static void normalizeChapterTitles(List<String> titles) {

        if (titles == null || titles.size() <= 0) {
            return;
        }

        int titleCount = titles.size();

        for (int i = 0; i < titleCount; i++) {

            // Empty titles are skipped and left in place unchanged.
            String title = titles.get(i);

            if (TextUtils.isEmpty(title)) {
                String info = "chapter info at " + i + " is empty";
                continue;
            }

            try {
                // Only the first literal question mark becomes a space, so it can act as the
                // separator for the split below.
                title = title.replaceFirst("\\?", " ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(title)) {

                String[] numberTextStrArray = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
                String[] primaryStrArray = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
                String[] unitStrArray = {"十", "百", "千", "万", "亿"};
                String[] primaryUnitStrArray = {"拾", "佰", "仟", "万", "亿"};

                int number = 0;
                String[] titleArray = title.split(" ");

                // A title must split into at least two pieces, and its first piece needs at least
                // three characters, as in "第三章".
                if (titleArray.length >= 2
                        && !TextUtils.isEmpty(titleArray[0])
                        && titleArray[0].length() >= 3) {

                    int index = titleArray[0].indexOf("第");
                    if (index != -1) {

                        String numberStr = "";
                        try {
                            // Takes the text between "第" and the last character of the first
                            // piece, which is dropped; "第十二章" gives "十二".
                            numberStr = titleArray[0].substring(index + 1, titleArray[0].length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(numberStr)) {
                            numberStr = numberStr.trim();
                            // Splitting on "" gives one string per character; any empty pieces are
                            // skipped by the check below.
                            String[] numberArray = numberStr.split("");
                            int numberArrayLength = numberArray.length;
                            int sum = 0;
                            for (int j = 0; j < numberArrayLength; j++) {

                                if (TextUtils.isEmpty(numberArray[j])) {
                                    continue;
                                }

                                int temp = 0;
                                int digitStart = j;
                                // Matches a plain or formal digit, or "两" as 2, and moves j to the
                                // character after it; an unknown character, including an Arabic
                                // digit, leaves temp at 0.
                                for (int k = 0; k < numberTextStrArray.length; k++) {
                                    if (numberTextStrArray[k].equals(numberArray[j]) ||
                                            primaryStrArray[k].equals(numberArray[j])) {
                                        temp = k;
                                        j++;
                                        break;
                                    }
                                    if ("两".equals(numberArray[j])) {
                                        temp = 2;
                                        j++;
                                        break;
                                    }
                                }

                                if (j < numberArrayLength) {
                                    boolean unitFound = false;
                                    for (int k = 0; k < unitStrArray.length; k++) {
                                        if (unitStrArray[k].equals(numberArray[j]) ||
                                                primaryUnitStrArray[k].equals(numberArray[j])) {
                                            // A leading unit with no digit counts as one of that
                                            // unit: in "十二", "十" adds 10 and then "二" adds 2,
                                            // giving 12.
                                            if (sum == 0 && temp == 0) {
                                                sum += Math.pow(10, k + 1);
                                            }
                                            // A unit scales only the digit just before it: "二十三"
                                            // gives 20 + 3 and "一百零五" gives 100 + 0 + 5.
                                            temp *= Math.pow(10, k + 1);
                                            unitFound = true;
                                            break;
                                        }
                                    }
                                    // If a digit was read but no unit follows it, j steps back so
                                    // that the loop's own increment lands on the character after
                                    // the digit.
                                    if (!unitFound && j > digitStart) {
                                        j--;
                                    }
                                    String info = "number is: " + temp;
                                    sum += temp;
                                } else {
                                    sum += temp;
                                }
                            }

                            // A sum of 0, for example from "第12章" with Arabic digits, leaves
                            // number at 0 and the title is kept as it is.
                            if (sum != 0) {
                                number = sum;
                            }
                        }
                    }
                }

                if (number != 0) {
                    StringBuilder builder = new StringBuilder();
                    // The last character of the first piece is always written as "章"; "第十二章 标题"
                    // becomes "第12章 标题".
                    builder.append("第").append(number).append("章 ").append(title.substring(titleArray[0].length() + 1));
                    title = builder.toString();
                }
            }
            // Writes back into the caller's list, so the list must support set.
            titles.set(i, title);
        }
    }

    /**
     * 根据目前阅读到的章节Id查找
     */
    public static int findChapterIndex(ChapterList model, String chapterId, boolean fromOutside) {
        int chapterIndex = -1;
        if (model != null) {
            if (fromOutside) {
                // For a caller from outside, the last index is returned whatever the id; an empty
                // list gives -1.
                return model.items.size() - 1;
            } else {
                ChapterList.ChapterItem item;
                // A null or empty id returns -1 without scanning.
                if (TextUtils.isEmpty(chapterId)) {
                    return chapterIndex;
                }
                List<ChapterList.ChapterItem> items = model.items;
                // Linear scan that returns the first item whose id matches, or -1 when no item
                // matches.
                for (int i = 0; i < items.size(); i++) {
                    item = model.getChapter(i);
                    if (item != null && chapterId.equals(item.chapterId)) {
                        return i;
                    }
                }
            }
        }
        return chapterIndex;
    }

    public static String getCurrentSourceUrl() {
        PirateChapterLoader pirateChapterLoader = PirateChapterLoader.getInstance();
        BookSource bookSource = pirateChapterLoader.readerModel;
        if (bookSource == null) {
            return "";
        }
        ChapterList bookDirectory = ((ShiftModelList) bookSource).bookDirectory;
        if (bookDirectory == null) {
            return "";
        }
        // 从当前阅读的章节取
        Book book = PirateChapterLoader.getInstance().book;
        IxleTiaView ixleTiaView = null;
        IxleTiaActivity ixleTiaActivity = ReaderHelper.getIxleTiaActivity();
        if (ixleTiaActivity != null) {
            ixleTiaView = ixleTiaActivity.getIxleTiaView();
        }
        // In this case the current page's chapter id is returned, just as getCurrentChapterText
        // does.
        if (ixleTiaView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterList.ChapterItem chapter = bookDirectory.getChapter(ixleTiaView.getCurrentTextPageChapterIndex());
            if (chapter == null) {
                return "";
            }
            return chapter.chapterId;
        }
        // 从第一章取
        ChapterList.ChapterItem chapter = bookDirectory.getChapter(0);
        if (chapter == null) {
            return "";
        }
        String extraInfo = chapter.extraInfo;
        if (TextUtils.isEmpty(extraInfo)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(extraInfo);
            // optString returns "" when the extra info JSON of the first chapter has no sourceUrl
            // key.
            return jsonObject.optString("sourceUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int parseStatusCode(ChapterStyle chapterStyle) {
        if (chapterStyle == null) {
            return -2;
        }
        // A nonzero statusCode field takes precedence over the response JSON.
        if (chapterStyle.statusCode != 0) {
            return chapterStyle.statusCode;
        }
        String responseJson = chapterStyle.responseJson;
        try {
            // Malformed JSON is caught and falls through to the message check.
            JSONObject jsonObject = new JSONObject(responseJson);
            String statusCode = jsonObject.optString("status_code");
            if (!TextUtils.isEmpty(statusCode)) {
                // A non-numeric status_code throws NumberFormatException, which is not caught
                // here.
                return Integer.parseInt(statusCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no usable code, a non-empty message counts as 0 and anything else gives -2; for
        // example, statusCode 0 and {"status_code":"404"} give 404.
        if (!TextUtils.isEmpty(chapterStyle.message)) {
            return 0;
        }

        return -2;
    }

    public static boolean isLastChapter(int chapterIndex) {
        final PirateChapterLoader pirateChapterLoader = PirateChapterLoader.getInstance();
        final BookSource model = pirateChapterLoader.readerModel;
        if (model == null) return false;
        final ChapterList bookDirectory = ((ShiftModelList) model).bookDirectory;
        if (bookDirectory == null) return false;
        // An empty directory makes size - 1 equal -1, so an index of -1 would count as last.
        return chapterIndex == bookDirectory.items.size() - 1;
    }
}
