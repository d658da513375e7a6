/*
 * Holds a chapter title with its theme id and the color and size resource ids used to style it.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.theme;

import android.content.Context;

import com.example.novelaarmerge.R;

/**
 * Style definition for chapter title
 * 章节标题样式定义
 */
public class ChapterTitleStyle {

    public CharSequence title;
    public int textColorRes;
    public int accentColorRes;
    public int titleSizeRes;
    public int themeId;

    public ChapterTitleStyle(int theme, CharSequence title, Context context) {
        this.title = title;
        this.themeId = theme;
        // The defaults are set regardless of theme, and the context argument is not kept.
        setDefaultValue();
    }

    /**
     * Public and final, so callers can restore the default resource ids after changing them.
     */
    public final void setDefaultValue() {
        textColorRes = R.color.novel_color_1f1f1f;
        accentColorRes = R.color.novel_color_ff824a;
        titleSizeRes = R.dimen.bdreader_interface_chapter_title_text_size;
    }
}
