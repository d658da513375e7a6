/*
 * Holds one chapter entry of a book's catalog: source, cid, title, free flag, content offsets,
 * encryption flag, paths and display data. Fields are filled through the JSON-mapping annotations,
 * through the setters, or by fromJson, which reads a JSON object and uses a default for each
 * missing key. isFree and toString read the stored fields back.
 */
package app.promo.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.base.json.mapping.annotation.JsonField;

public class CatalogItem {

    public CatalogItem() {
    }

    /**
     * Sets only source and title; the other fields keep their initializers, so freeFlag is "1",
     * encrypt is "0", and purchase, updateTime and both offsets are 0.
     */
    public CatalogItem(String ctsrc, String chapTitle) {
        this.source = ctsrc;
        this.title = chapTitle;
    }

    // ctsrc
    @JsonField(value = "ctsrc")
    public String source;
    // cid
    @JsonField(value = "cid")
    public String cid;
    // title
    @JsonField(value = "title")
    public String title;
    // free
    public String freeFlag = "1";
    // update_time
    public long updateTime = 0;
    public int chapterIndex;
    public String bookSource;

    public String chapterUrl;

    public String displayTitle;

    public int purchase = 0;

    /**
     * Offset pair read from the contentOffsetStart and contentOffsetEnd keys; each is 0 when its
     * key is missing.
     */
    public int contentOffsetStart;
    public int contentOffsetEnd;

    public String encrypt = "0";

    @JsonField(value = "public_status")
    public int publicStatus;

    public String datapath;

    public String url;

    /** 2: the offsets were taken over from the local catalog when the remote one was merged. */
    public int type;
    public int priority;
    public String note;
    public int size;

    /**
     * Only the exact string "1" counts as free; null, "0" or anything else, even " 1", gives
     * false. fromJson turns a missing "free" key into "1", so such an item reads as free.
     */
    public boolean isFree() {
        return "1".equals(freeFlag);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getBookSource() {
        return bookSource;
    }

    public void setBookSource(String bookSource) {
        this.bookSource = bookSource;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getContentOffsetStart() {
        return contentOffsetStart;
    }

    public void setContentOffsetStart(int contentOffsetStart) {
        this.contentOffsetStart = contentOffsetStart;
    }

    public int getContentOffsetEnd() {
        return contentOffsetEnd;
    }

    public void setContentOffsetEnd(int contentOffsetEnd) {
        this.contentOffsetEnd = contentOffsetEnd;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getDatapath() {
        return datapath;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    /** The chapter's text, as a local book's chapter list gives it. */
    public String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String sourceTitle;

    @Override
    public String toString() {
        // Shows only title, source and cid; a null field prints as "null".
        return "CatalogItem:[" +
                "ChapterTitle=" + title +
                ", Source=" + source +
                ", Cid=" + cid + "]";
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getCid() {
        return cid;
    }

    /** The chapter id is the cid. */
    public String getChapterId() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Returns null for null input. "ctsrc" and "title" are required: getString throws if either is
     * missing, the exception is printed, and null is returned, because citem is assigned only
     * after the constructor succeeds. The opt calls after it do not throw. Missing keys get the
     * defaults shown, which match the field initializers, and cid, datapath and url fall back to
     * null. For example, {"ctsrc":"a","title":"b"} gives freeFlag "1", encrypt "0", purchase 0 and
     * cid null.
     */
    public static CatalogItem fromJson(JSONObject data) {
        if (data == null)
            return null;

        CatalogItem citem = null;
        try {
            citem = new CatalogItem(data.getString("ctsrc"), data.getString("title"));
            citem.setCid(data.optString("cid", null));
            citem.setContentOffsetStart(data.optInt("contentOffsetStart", 0));
            citem.setContentOffsetEnd(data.optInt("contentOffsetEnd", 0));
            citem.setFreeFlag(data.optString("free", "1"));
            citem.setPublicStatus(data.optInt("public_status", 0));
            citem.setEncrypt(data.optString("encrypt", "0"));
            citem.setUpdateTime(data.optLong("update_time", 0));
            citem.setPurchase(data.optInt("purchase", 0));
            citem.setDatapath(data.optString("datapath", null));
            citem.setUrl(data.optString("url", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return citem;
    }

}
