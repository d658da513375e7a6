/*
 * Plain holder for a button's post payload, filled by ButtonModel.parse; only inputContent has a
 * non-null default.
 */
package app.obnovik.model;

public class PostData {
    public String commentConf;
    public String content;
    public String contentColor;
    public String imageUrl;
    public String inputContent = "";
    public String inputScheme;
    public String logId;
    public String num;
    public String parentId;
    public String placeholder;
    public String rename;
    public String source;
    public String topicId;
}
