/*
 * Extends StyleDelegate with StyleAttrs covering box geometry. Spacing and weight inherit from the
 * parent when they hold a sentinel value. Left margin and top padding replace the parent's value
 * outright. Right margin, left padding and right padding are added to the parent's.
 */
package app.reader.style;

import app.reader.view.StyleNode;
import app.reader.view.StyleSource;

public class StyleOverrideDelegate extends StyleDelegate {
    public final StyleAttrs attrs;

    public StyleOverrideDelegate(StyleNode parent, StyleAttrs attrs, StyleSource source) {
        // attrs also serves as the props of the superclass, so it supplies the tri-state and
        // numeric options too.
        super(parent, attrs, source);
        this.attrs = attrs;
    }

    @Override
    public int getSpacing() {
        int v = attrs.spacingAttr.getValue();
        // -1 表示沿用父样式
        if (v == -1) v = parent.getSpacing();
        return v;
    }

    @Override
    public byte getWeight() {
        byte v = (byte) attrs.weightAttr.getValue();
        // 0 表示沿用父样式
        if (v == 0) v = parent.getWeight();
        return v;
    }

    @Override
    public int getMarginLeft() {
        return attrs.marginLeftAttr.getValue();
    }

    @Override
    public int getMarginRight() {
        return parent.getMarginRight() + attrs.marginRightAttr.getValue();
    }

    @Override
    public int getPaddingLeft() {
        // A weight of 3, which may be inherited through getWeight, removes left padding entirely;
        // otherwise a parent's 10 plus an indent of 20 gives 30.
        return (getWeight() == 3) ? 0 : (parent.getPaddingLeft() + attrs.indentAttr.getValue());
    }

    @Override
    public int getPaddingRight() {
        return parent.getPaddingRight() + attrs.paddingRightAttr.getValue();
    }

    @Override
    public int getPaddingTop() {
        return attrs.paddingTopAttr.getValue();
    }
}
