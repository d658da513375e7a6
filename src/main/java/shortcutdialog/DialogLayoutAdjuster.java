/*
 * Recentres a shortcut dialog whose text is only a title, or only one or two lines of content, by
 * splitting the leftover height into equal top and bottom padding. The caller posts this object to
 * the title view, and run posts the real work again to the content view. Measured heights and line
 * counts are therefore read on a later pass of the message queue. Other mixes of title and content
 * keep their padding.
 */
package shortcutdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.host.core.util.DisplayUtil;

/**
 * 利用 post 在布局完成后重新计算 padding，使只有标题或只有内容时弹窗内容居中
 */
public final class DialogLayoutAdjuster implements Runnable {
    public final TextView contentView;
    public final Context context;
    public final View rootView;
    public final LinearLayout buttonLayout;
    public final TextView titleView;
    public final ScrollView scrollView;

    public DialogLayoutAdjuster(TextView contentView, Context context, View rootView, LinearLayout buttonLayout, TextView titleView, ScrollView scrollView) {
        this.contentView = contentView;
        this.context = context;
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.titleView = titleView;
        this.scrollView = scrollView;
    }

    public void run() {
        // A second post defers the height and line reads until after the views have been measured.
        this.contentView.post(new Runnable() {
            public final void run() {
                // 这里我们强制计算出其相对应的dp
                int rootViewHeight = DisplayUtil.pxToDip(context, rootView.getMeasuredHeight());
                int buttonLayoutHeight = DisplayUtil.pxToDip(context, buttonLayout.getMeasuredHeight());
                // getLineCount counts wrapped lines, so a title of any length passes the
                // title-only check, while content must span exactly one or two lines to be
                // centred.
                int titleLineCount = titleView.getLineCount();
                int contentLineCount = contentView.getLineCount();
                int diff;
                // 1、 标题 存在，但是 内容不存在
                if (titleLineCount >= 1 && contentLineCount == 0) {
                    // 让滚动容器的paddingTop为0
                    scrollView.setPadding(scrollView.getPaddingLeft(), 0, scrollView.getPaddingRight(), scrollView.getPaddingBottom());

                    // The computed padding ignores the scroll view, which is why its top padding
                    // was cleared just above. Subtracting the title's own padding from its
                    // measured height bases the result on the text alone, so a rerun does not
                    // stack padding. Example: a root of 300dp, buttons of 50dp and title text of
                    // 40dp give 210, halved to 105dp top and bottom. Integer halving drops an odd
                    // dp, so 211 also gives 105.
                    diff = rootViewHeight - buttonLayoutHeight - DisplayUtil.pxToDip(context, titleView.getMeasuredHeight() - titleView.getPaddingTop() - titleView.getPaddingBottom());
                    // 居中抵消
                    diff = diff / 2;
                    // 得到差值，放到title中
                    titleView.setPadding(titleView.getPaddingLeft(), (int) DisplayUtil.dipToPx(context, diff), titleView.getPaddingRight(), (int) DisplayUtil.dipToPx(context, diff));
                } else if (titleLineCount == 0 && (contentLineCount == 1 || contentLineCount == 2)) {
                    // 2、内容存在，但是 标题不存在
                    // 让滚动容器的paddingTop为0
                    scrollView.setPadding(scrollView.getPaddingLeft(), 0, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
                    // 得到差值
                    diff = rootViewHeight - buttonLayoutHeight - DisplayUtil.pxToDip(context, contentView.getMeasuredHeight() - contentView.getPaddingTop() - contentView.getPaddingBottom());
                    // 居中抵消
                    diff = diff / 2;
                    // 得到差值，放到内容中
                    contentView.setPadding(contentView.getPaddingLeft(), (int) DisplayUtil.dipToPx(context, diff), contentView.getPaddingRight(), (int) DisplayUtil.dipToPx(context, diff));

                } else {
                    // This covers both parts present, both empty, and content of three or more
                    // lines: no padding is changed.
                    return;
                }
            }
        });
    }
}
