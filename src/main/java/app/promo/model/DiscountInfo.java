package app.promo.model;

/**
 * The discount offer of a chapter purchase, as the server's "discount" object gives it: a title,
 * one row of nine texts per detail (desc, val, doc1, doc2, tag font colour, tag text, tag image,
 * night tag font colour, night tag image), the sum-up and the save-all line.
 */
public class DiscountInfo {
    public String title;
    public String[][] details;
    public ChapterInfo.SumUpInfo sumUp;
    public ChapterInfo.SaveAllInfo saveAll;
}
