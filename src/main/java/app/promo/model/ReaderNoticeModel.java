package app.promo.model;

/**
 * What the reader's bottom bar shows: two icons (cover first, thumb second), the text colours by
 * day and by night, and the scheme a tap opens.
 */
public class ReaderNoticeModel {
    public final String coverUrl;
    public final String thumbUrl;
    public final String dayColor;
    public final String nightColor;
    public final String schemeUrl;

    public ReaderNoticeModel(String coverUrl, String thumbUrl, String dayColor, String nightColor, String schemeUrl) {
        this.coverUrl = coverUrl;
        this.thumbUrl = thumbUrl;
        this.dayColor = dayColor;
        this.nightColor = nightColor;
        this.schemeUrl = schemeUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDayColor() {
        return dayColor;
    }

    public String getNightColor() {
        return nightColor;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }
}
