package app.novel.core.host.share;

/**
 * What is shared: the text (content) and how the share panel is shown (mode, "none" for plain).
 */
public class ShareParams {
    public String content;
    public String mode;
}
