package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text view whose full lines are justified to both edges, as a dialog's message shows them.
 */
public class AlignTextView extends TextView {

    /** How the lines stand: justified from the left edge, or each line centred. */
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER
    }

    public AlignTextView(Context context) {
        super(context);
        justify();
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        justify();
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        justify();
    }

    public final void justify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    public void setAlign(Align align) {
        if (align == Align.ALIGN_CENTER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setJustificationMode(LineBreaker.JUSTIFICATION_MODE_NONE);
            }
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            setGravity(Gravity.START);
            justify();
        }
    }
}
