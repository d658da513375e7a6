/*
 * Carries one chapter's offset, length, text model, catalog read type and two site strings, and
 * renders them as braced text for logs.
 */
package app.novel.chapter.cache;

import app.reader.book.BookSource;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.base.util.log.Logger;

public class ChapterInfo {
    public int chapterOffset;
    public int chapterLength;
    public ZLTextModel model;
    public BookSource.CatalogType readType;
    public String modelSite;
    public String sourceSite;

    public ChapterInfo(int chapterOffset, int chapterLength, ZLTextModel model, BookSource.CatalogType readType, String modelSite, String sourceSite) {
        this.chapterOffset = chapterOffset;
        this.chapterLength = chapterLength;
        this.model = model;
        this.readType = readType;
        this.modelSite = modelSite;
        this.sourceSite = sourceSite;
    }

    @Override
    public String toString(){
        String builder = Logger.builder("{ChapterOffset:").append(chapterOffset).toString()
                + ",ChapterLength:" + chapterLength
                + ",ModelSite:" + modelSite
                + ",SourceSite:" + sourceSite;
        // The read type is shown as the integer from ShiftModelList.readTypeToInt; a null type is
        // printed as the word null, so that call never receives null.
        if (readType != null) {
            builder += ",ReadType:" + ShiftModelList.readTypeToInt(readType);
        }else {
            builder += ",ReadType:null";
        }
        builder += "}";
        return builder;
    }
}
