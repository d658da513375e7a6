package app.reader.view;

import app.novel.chapter.cache.TextRect;

/**
 * A text style in the reader's chain of styles: each one has the style it refines (parent, null
 * for the base style) and the link its text belongs to.
 */
public abstract class StyleNode {
    public final StyleNode parent;
    public final StyleSource source;

    public StyleNode(StyleNode parent, StyleSource source) {
        this.parent = parent;
        this.source = source;
    }

    public abstract String getName();

    public abstract int getValue(TextRect rect);

    public abstract int getSpacing();

    public abstract byte getWeight();

    public abstract int getLevel();

    public abstract boolean isVisible();

    public abstract boolean isEnabled();

    public abstract boolean isCompact();

    public abstract boolean isActive();

    public abstract boolean isBlink();

    public abstract int getMarginLeft();

    public abstract int getMarginRight();

    public abstract int getPaddingLeft();

    public abstract int getPaddingRight();

    public abstract int getPaddingTop();

    public abstract int getBottomPadding();
}
