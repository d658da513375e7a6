/*
 * Builds a content pack of CatalogItem entries either from a semicolon-separated text file or from
 * a JSON object, then exposes the result through plain getters and setters. fromFile takes a
 * header line followed by one line per item; fromJson requires an items array and fills a fuller
 * set of fields when it is non-empty. Each parse prints and swallows exceptions, so callers get a
 * partially filled pack or null rather than an error.
 */
package app.promo.model;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import app.player.base.helper.AbstractHelper;
import app.novel.base.json.mapping.annotation.JsonField;

public class ContentPack extends AbstractHelper {
    public String fileName, packageName;
    public int version;
    public String sourceUrl;
    public boolean optimize = false;

    @JsonField("items")
    public List<CatalogItem> items;
    public boolean updateAll = false;

    @JsonField("free")
    public String free = "1";
    public String extraData = "";// 此字段用于传递额外数据

    public String updateTime = "";
    public String coverImage;
    public String title;
    public String offlineUrl;
    public String cpSrc;
    public String cardData;

    /**
     * Returns null for a null file or empty content; otherwise it returns a pack whose fields stay
     * at their defaults for any header or item it could not read.
     */
    public static ContentPack fromFile(File file) {
        if (file == null) {
            return null;
        }

        ContentPack pack = new ContentPack();
        try {
            String offLineInfo = NovelUtility.readFileContent(file);
            // Splitting uses the line.separator system property, so lines must end with exactly
            // that sequence to be seen as separate.
            String[] lines = offLineInfo.split(System.getProperty("line.separator"));
            if (TextUtils.isEmpty(offLineInfo)) {
                return null;
            }

            // info
            if (!TextUtils.isEmpty(lines[0])) {
                String[] fields = lines[0].split(";");
                // The header needs at least eight fields in this order: package name, source URL,
                // version, file name, optimize flag, free, extra data, update time, e.g.
                // pkg;url;3;name;true;1;x;t. Fewer fields skip the whole header.
                if (fields.length >= 8) {
                    pack.setPackageName(fields[0]);
                    pack.setSourceUrl(fields[1]);
                    // Version and optimize share one try, so a non-numeric version also skips the
                    // optimize flag; Boolean.parseBoolean itself does not throw and reads anything
                    // but true, in any case, as false.
                    try {
                        pack.setVersion(Integer.parseInt(fields[2]));
                        pack.setOptimize(Boolean.parseBoolean(fields[4]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pack.setFileName(fields[3]);
                    pack.setFree(fields[5]);
                    pack.setExtraData(fields[6]);
                    pack.setUpdateTime(fields[7]);
                }
            }

            // items
            List<CatalogItem> items = new LinkedList<CatalogItem>();
            // Item lines start at index 1; a line with fewer than 12 fields is dropped, and since
            // String.split discards trailing empty strings, a line whose last fields are empty
            // counts as shorter.
            for (int i = 1; i < lines.length; ++i) {
                String[] fields = lines[i].split(";");
                if (fields.length >= 12) {
                    CatalogItem req = new CatalogItem();
                    req.setCid(fields[0]);
                    req.setTitle(fields[1]);
                    // Numeric fields parse in nested tries: a bad public status or purchase skips
                    // all later numbers, and a failure in source, end offset or chapter index
                    // skips those after it; the string fields below are still set.
                    try {
                        req.setPublicStatus(Integer.parseInt(fields[2]));
                        req.setPurchase(Integer.parseInt(fields[3]));
                        String sourceStr = fields[5];
                        try {
                            req.setSource(NovelUtility.parseSource(sourceStr));
                            req.setContentOffsetEnd(Integer.parseInt(fields[6]));
                            req.setChapterIndex(Integer.parseInt(fields[10]));
                            req.setContentOffsetStart(Integer.parseInt(fields[11]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Remaining field positions: 4 free flag, 7 source title, 8 data path, 9 book
                    // source.
                    req.setFreeFlag(fields[4]);
                    req.setSourceTitle(fields[7]);
                    req.setDatapath(fields[8]);
                    req.setBookSource(fields[9]);
                    items.add(req);
                }
            }
            pack.setItems(items);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pack;
    }

    public static ContentPack fromJson(JSONObject jo) {
        if (jo == null)
            return null;

        ContentPack pack = null;
        try {
            // getJSONArray throws when items is missing or not an array, which the catch turns
            // into a null return, so the null checks below always see a non-null array.
            JSONArray items = jo.getJSONArray("items");
            if (items != null && items.length() > 0) {
                int len = items.length();
                List<CatalogItem> arr = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = items.optJSONObject(i);
                    // Entries for which CatalogItem.fromJson returns null are dropped rather than
                    // failing the pack.
                    CatalogItem item = CatalogItem.fromJson(obj);
                    if (item != null) {
                        arr.add(item);
                    }
                }
                pack = new ContentPack();
                pack.setItems(arr);
                // Flag conventions differ: isOptimize and isMatch count as true for any non-zero
                // value, with isMatch defaulting to 1, while isUpdateAll is true only when exactly
                // 1.
                pack.setOptimize(jo.optInt("isOptimize") != 0);
                pack.setOfflineUrl(jo.optString("offlineurl"));
                pack.setCpSrc(jo.optString("cpsrc"));
                pack.setCardData(jo.optString("cardData"));
                pack.setCoverImage(jo.optString("coverImage"));

                pack.setMatch(jo.optInt("isMatch", 1) != 0);
                pack.setCid(jo.optString("cid"));
                pack.setRange(jo.optInt("range", 0));
                pack.setUpdateTime(jo.optString("updateTime"));
                pack.setUpdateAll(jo.optInt("isUpdateAll", 0) == 1);
            } else if (items != null && items.length() == 0) {
                // An empty array still yields a pack with an empty list, carrying only the match
                // and update-all flags.
                pack = new ContentPack();
                pack.setMatch(jo.optInt("isMatch", 1) != 0);
                pack.setUpdateAll(jo.optInt("isUpdateAll", 0) == 1);
                pack.setItems(new ArrayList<CatalogItem>());
            }

            // 这些参数与有没有catalogitems无关
            if (pack != null) {
                // free defaults to the text 1 when absent, matching the field initializer.
                pack.setFree(jo.optString("free", "1"));
                pack.setStatusCode(jo.optInt("status_code", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pack;
    }

    public String getTitle() {
        return title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setRange(int range) {

    }

    public void setCid(String cid) {

    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    /**
     * 获取包版本
     */
    public int getVersion() {
        return version;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean getUpdateAll() {
        return updateAll;
    }

    public String getFree() {
        return free;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public boolean getOptimize() {
        return optimize;
    }

    public List<CatalogItem> getItems() {
        return items;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public void setItems(List<CatalogItem> items) {
        this.items = items;
    }

    public void setMatch(boolean match) {

    }

    public String getCpSrc() {
        return cpSrc;
    }

    public void setStatusCode(int statusCode) {

    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCardData() {
        return cardData;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }
}
