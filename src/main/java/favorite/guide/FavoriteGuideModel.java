/*
 * Simple value holder for one guide entry, made of type, content and position strings set by the
 * constructor; toString prints all three values in quotes.
 */
package favorite.guide;

/**
 * 指南Model类
 */
public class FavoriteGuideModel {

    /**
     * 类型
     */
    public String type;
    /**
     * 描述
     */
    public String content;
    /**
     * 位置
     */
    public String position;

    public FavoriteGuideModel(String type, String content, String position) {
        this.type = type;
        this.content = content;
        this.position = position;
    }

    @Override
    public String toString() {
        return "FavoriteGuideModel{" +
            "type='" + type + '\'' +
            ", content='" + content + '\'' +
            ", position='" + position + '\'' +
            '}';
    }
}
