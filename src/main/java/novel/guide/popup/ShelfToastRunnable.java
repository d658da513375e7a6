/*
 * Builds a scheme link for a book just put on the shelf and stores it through the ad utility's
 * setting store. It starts from a constant scheme URL. Fixed statistics parameters are appended to
 * it, plus the book's gid, the current cid and, when readable, the fromaction value from the
 * book's pay extra.
 */
package novel.guide.popup;

import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.pay.PayStatistics;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import reader.manager.BookInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShelfToastRunnable implements Runnable {

    public final BookInfo data;

    public ShelfToastRunnable(FloatGuideManager manager, BookInfo data) {
        this.data = data;
    }

    @Override
    public void run() {
        Map<String, String> addOrRemove = new HashMap<>();
        addOrRemove.put("source", "goshelf");
        addOrRemove.put("page", "toast");
        addOrRemove.put("ubcId", "753");
        addOrRemove.put("from", "novel");
        // The book is read without a null check, so data must be non-null, or run throws
        // NullPointerException here.
        addOrRemove.put("gid", data.gid);
        addOrRemove.put("cid", NovelUtility.getCid());
        // If the extra cannot be parsed, the error is printed and logged, and the map simply lacks
        // "value". Valid JSON without fromaction yields an empty string through optString.
        try {
            JSONObject jsonObject = new JSONObject(PayStatistics.getExtra(data.gid));
            addOrRemove.put("value", jsonObject.optString("fromaction"));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError(e.toString());
        }
        String bookshelfUrl = "examplereader://novel/showNovelToast?param=%7b%22title%22%3a%22%e5%b7%b2%e6%88%90%e5%8a%9f%e5%8a%a0%e5%85%a5%e4%b9%a6%e6%9e%b6%22%2c%22button%22%3a%22%e6%9f%a5%e7%9c%8b%22%2c%22scheme%22%3a%22examplereader%3a%2f%2fappTab%2fselect%3fitem%3dhome%26upgrade%3d0%26params%3d%257B%2522channel%2522%253A%252232%2522%252C%2522ceiling%2522%253A%25221%2522%252C%2522tab_info%2522%253A%257B%2522id%2522%253A%252232%2522%252C%2522name%2522%253A%2522%25E5%25B0%258F%25E8%25AF%25B4%2522%252C%2522canDelete%2522%253A%25221%2522%252C%2522canDegrade%2522%253A%25221%2522%252C%2522canTTS%2522%253A%25220%2522%252C%2522rnInfo%2522%253A%257B%2522bundleId%2522%253A%2522box.rnplugin.feedhn%2522%252C%2522moduleName%2522%253A%2522Novel%2522%257D%257D%252C%2522tab_extend_info%2522%253A%2522%257B%255C%2522fromaction%255C%2522%253A%255C%2522novel_reader%255C%2522%257D%2522%257D%26next%3dexamplereader%253a%252f%252fnovel%252fopenNovelTab%253fparam%253d%25257b%252522fromaction%252522%25253a%252522novel_reader%252522%25252c%252522tab%252522%25253a1000%25257d%22%2c%22ubcParams%22%3a%7b%22source%22%3a%22goshelf%22%2c%22page%22%3a%22toast%22%2c%22from%22%3a%22novel%22%2c%22ubcId%22%3a%22753%22%7d%7d";
        // The shelf utility appends the map's entries to the URL, and its result is the string
        // that gets stored.
        String scheme  = NovelShelfUtil.appendUbcParams(bookshelfUrl, addOrRemove);
        NovelAdUtils.storeSetting(scheme);
    }
}
