/*
 * Turns BookDirectory text items into styled spannable text for the shortcut dialog's views. It
 * also carries the title, content, confirm and cancel descriptions and the Context that
 * ShortcutDialog reads. Each item gets size, colour and style spans over its whole text, plus a
 * clickable span when it supplies a link listener. bindSpan sets one item on a TextView, and
 * bindSpans concatenates a list into a single text.
 */
package shortcutdialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 快捷弹窗绑定器
 * <p>
 * 方便管理Title和内容，将其放在这里更易管理。
 */
public class ShortcutTextBinder {

    public ButtonInfo titleInfo;
    public TextBlock contentInfo;
    public Context context;
    public ButtonInfo confirmInfo;
    public ButtonInfo cancelInfo;

    public ShortcutTextBinder(ButtonInfo titleInfo, TextBlock contentInfo, Context context, ButtonInfo confirmInfo, ButtonInfo cancelInfo) {
        this.titleInfo = titleInfo;
        this.contentInfo = contentInfo;
        this.context = context;
        this.confirmInfo = confirmInfo;
        this.cancelInfo = cancelInfo;
    }

    /**
     * Every span covers the item's full text with SPAN_EXCLUSIVE_EXCLUSIVE, so it does not grow
     * over text inserted at its edges, such as the next item appended by bindSpans.
     */
    private SpannableString buildSpannable(TextView textView, BookDirectory span) {

        final String text = span.getText();

        // 创建 SpannableString
        SpannableString spannable = new SpannableString(text);

        // 应用大小样式
        float textSize = span.getTextSize();
        // The int form of AbsoluteSizeSpan takes pixels; the float size is truncated, so 15.7
        // becomes 15.
        spannable.setSpan(
                new AbsoluteSizeSpan((int) textSize),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 应用颜色样式
        final int color = span.getTextColor();
        // The colour is kept in a final local because the clickable span below reuses it when
        // redrawing.
        spannable.setSpan(
                new ForegroundColorSpan(color),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 应用字体样式
        spannable.setSpan(
                new StyleSpan(span.getTextStyle()),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 有链接点击处理
        final LinkClickListener clickListener = span.getClickListener();
        // ClickableSpan taps only reach onClick with LinkMovementMethod set. The method is set on
        // the whole view as soon as one item has a listener, and later items without one do not
        // clear it.
        if (clickListener != null) {

            // 设置 TextView 的 MovementMethod
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            spannable.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The listener receives the item's displayed text, not a separate
                            // address.
                            clickListener.onLinkClick(text);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // This replaces the default link colour and underline with the item's
                            // own colour and no underline, so clickable text matches its
                            // neighbours.
                            super.updateDrawState(ds);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    },
                    0,
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannable;
    }

    public void bindSpans(TextView textView, List<BookDirectory> spanInfoList) {
        // A null view or list leaves the view untouched, while an empty list sets empty text.
        if (textView == null || spanInfoList == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (BookDirectory spanInfo : spanInfoList) {
            builder.append(buildSpannable(textView, spanInfo));
        }
        textView.setText(builder);
    }

    /**
     * ShortcutDialog uses this for the title and both buttons; a null item leaves the view's text
     * as it was.
     */
    public void bindSpan(TextView textView, BookDirectory spanInfo) {
        if (spanInfo == null || textView == null) {
            return;
        }
        textView.setText(buildSpannable(textView, spanInfo));
    }

    /**
     * Called with the tapped item's text for items that supply a listener.
     */
    public interface LinkClickListener {
        void onLinkClick(String url);
    }
}
