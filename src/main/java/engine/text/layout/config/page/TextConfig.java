package engine.text.layout.config.page;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import reader.manager.ChapterStyle;

/**
 * What pages are laid out with: the book's chapters, the text area's size and the text paint.
 */
public class TextConfig {
    public final List<ChapterStyle> chapters = new ArrayList<>();
    public int width;
    public int height;
    public TextPaint paint;
}
