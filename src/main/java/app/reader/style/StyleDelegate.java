/*
 * A style layered over a parent node, where each option in props either replaces or adjusts the
 * parent's value. The tri-state options turn a feature off or on, or else defer to the parent's
 * cached getter. The numeric options are added on top of the parent's number. The remaining
 * geometry passes straight through from the parent.
 */
package app.reader.style;

import app.novel.chapter.cache.TextRect;
import app.reader.view.StyleNode;
import app.reader.view.StyleSource;

public class StyleDelegate extends AbstractStyle {
    public final StyleProps props;

    public StyleDelegate(StyleNode base, StyleProps props, StyleSource source) {
        super(base, source);
        this.props = props;
    }

    @Override
    public int getSpacing() {
        return parent.getSpacing();
    }

    // 选项序号为 0 时关闭，为 1 时开启，其余情况沿用父样式
    @Override
    public boolean isItalic() {
        int val = props.italicOption.getValue().ordinal();
        if (val == 0) return false;
        if (val == 1) return true;
        // When the parent is an AbstractStyle, isActive is the value its refresh cached from
        // isItalic, so this inherits the parent's italic setting.
        return parent.isActive();
    }

    @Override
    public boolean isUnderlined() {
        int ordinal = props.underlineOption.getValue().ordinal();
        if (ordinal == 0) {
            return false;
        }
        if (ordinal == 1) {
            return true;
        }
        // isVisible is what an AbstractStyle parent cached from isUnderlined, so the underline
        // setting is inherited.
        return parent.isVisible();
    }

    @Override
    public byte getWeight() {
        return parent.getWeight();
    }

    @Override
    public int computeValue(TextRect rect) {
        // The parent's value is itself cached per rect; a parent value of 30 with padding 4 gives
        // 34.
        int superVal = parent.getValue(rect);
        return superVal + props.paddingOption.getValue();
    }

    @Override
    public boolean isJustified() {
        int val = props.justifyOption.getValue().ordinal();
        if (val == 0) return false;
        if (val == 1) return true;
        return parent.isEnabled();
    }

    @Override
    public int getMarginLeft() {
        return parent.getMarginLeft();
    }

    @Override
    public int getMarginRight() {
        return parent.getMarginRight();
    }

    @Override
    public boolean isShadowed() {
        int val = props.shadowOption.getValue().ordinal();
        if (val == 0) return false;
        if (val == 1) return true;
        return parent.isCompact();
    }

    @Override
    public String getFontName() {
        String fontName = props.fontNameOption.getValue();
        // An empty name means inherit, taking the parent's cached font name.
        if (fontName.length() == 0) {
            fontName = parent.getName();
        }
        return fontName;
    }

    @Override
    public int getBottomPadding() {
        // The same paddingOption is added here and in computeValue.
        return parent.getBottomPadding() + props.paddingOption.getValue();
    }

    @Override
    public int getLineSpacing() {
        // getLevel is the parent's cached line spacing, so 12 with an option of -2 yields 10.
        return parent.getLevel() + props.lineSpacingOption.getValue();
    }

    @Override
    public boolean isBlink() {
        int val = props.blinkOption.getValue().ordinal();
        if (val == 0) return false;
        if (val == 1) return true;
        return parent.isBlink();
    }

    @Override
    public int getPaddingLeft() {
        return parent.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return parent.getPaddingRight();
    }

    @Override
    public int getPaddingTop() {
        return parent.getPaddingTop();
    }
}
