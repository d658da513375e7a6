/*
 * Maps a content reply through novel, piratedcontent and dataset, whose dataset object is read as
 * a ChapterInfo.
 */
package ud264.ud248.ud6e0.ub6d4.novel.model;

import app.promo.model.ChapterInfo;

import app.novel.base.json.mapping.annotation.JsonField;

public class NovelResponse {

    @JsonField("novel")
    public NovelPirateInfo novel;

    public class NovelPirateInfo {
        @JsonField("piratedcontent")
        public NovelDataset pirateContent;
    }

    public class NovelDataset {
        @JsonField("dataset")
        public ChapterInfo dataset;
    }

}
