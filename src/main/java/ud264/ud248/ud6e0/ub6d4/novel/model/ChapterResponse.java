/*
 * Maps a chapter reply through novel, piratedchapter and dataset, whose dataset object is read as
 * a ContentPack.
 */
package ud264.ud248.ud6e0.ub6d4.novel.model;

import app.promo.model.ContentPack;

import app.novel.base.json.mapping.annotation.JsonField;

public class ChapterResponse {
    @JsonField("novel")
    public ChapterPirateInfo novel;

    public class ChapterPirateInfo {
        @JsonField("piratedchapter")
        public ChapterDataset pirateChapter;
    }

    public class ChapterDataset {
        @JsonField("dataset")
        public ContentPack dataset;
    }
}
