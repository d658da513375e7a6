package shortcutdialog;

/**
 * One piece of a shortcut dialog's text: the words and how they look (size in pixels, colour,
 * Typeface style), and what a click on them does (none for plain text).
 */
public class BookDirectory {

    private final String text;
    private final float textSize;
    private final int textColor;
    private final int textStyle;
    private final ShortcutTextBinder.LinkClickListener clickListener;

    public BookDirectory(String text, float textSize, int textColor, int textStyle,
                         ShortcutTextBinder.LinkClickListener clickListener) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.clickListener = clickListener;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public ShortcutTextBinder.LinkClickListener getClickListener() {
        return clickListener;
    }
}
