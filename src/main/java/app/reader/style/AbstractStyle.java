/*
 * Base style node that caches its derived attributes. getValue keeps the result of computeValue
 * for the last TextRect it was given, and the flag, name and level getters return fields that
 * refresh() fills from the subclass hooks. Because dirty starts true, the first getter call runs
 * refresh; later calls reuse the cached fields until dirty is set to true again.
 */
package app.reader.style;

import app.novel.chapter.cache.TextRect;
import app.reader.view.StyleNode;
import app.reader.view.StyleSource;

public abstract class AbstractStyle extends StyleNode {
    public boolean compactFlag;
    public TextRect cachedRect;
    public int cachedValue;
    public String nameValue;
    public boolean activeFlag;
    public boolean visibleFlag;
    public boolean enabledFlag;
    public boolean dirty = true;
    public int levelValue;

    public AbstractStyle(StyleNode parent, StyleSource source) {
        // A null source falls back to the parent's source, so in that case parent must be
        // non-null.
        super(parent, source != null ? source : parent.source);
    }

    @Override
    public final int getValue(TextRect rect) {
        // Only the most recent rect is remembered, so alternating between two rects recomputes on
        // every call; rect itself must be non-null.
        if (!rect.equals(cachedRect)) {
            cachedRect = rect;
            cachedValue = computeValue(rect);
        }
        return cachedValue;
    }

    public abstract int computeValue(TextRect rect);
    public abstract boolean isItalic();
    public abstract boolean isUnderlined();
    public abstract boolean isJustified();
    public abstract boolean isShadowed();
    public abstract String getFontName();
    public abstract int getLineSpacing();

    @Override
    public final int getLevel() {
        if (dirty) refresh();
        return levelValue;
    }

    @Override
    public final boolean isVisible() {
        if (dirty) refresh();
        return visibleFlag;
    }

    @Override
    public final String getName() {
        if (dirty) refresh();
        return nameValue;
    }

    @Override
    public final boolean isEnabled() {
        if (dirty) refresh();
        return enabledFlag;
    }

    // 重新计算并缓存各属性值
    public final void refresh() {
        // The getter names do not match the hooks: enabled comes from isJustified, active from
        // isItalic, compact from isShadowed, visible from isUnderlined, and level from
        // getLineSpacing.
        nameValue = getFontName();
        enabledFlag = isJustified();
        activeFlag = isItalic();
        compactFlag = isShadowed();
        visibleFlag = isUnderlined();
        levelValue = getLineSpacing();
        dirty = false;
    }

    @Override
    public final boolean isCompact() {
        if (dirty) refresh();
        return compactFlag;
    }

    @Override
    public final boolean isActive() {
        if (dirty) refresh();
        return activeFlag;
    }
}
