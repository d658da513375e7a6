package ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;

import app.novel.tts.dialog.DialogAction;

/**
 * Settings read by BaseTtsDialogFragment. A color of -1 keeps the theme color, and empty button
 * text hides that button.
 */
public final class DialogConfig<T>{
    public String title; //title
    public String desc; // desc
    public String btn1Text; // text of button 1
    public String btn2Text; // text of button 2
    public AlignTextView.Align align = AlignTextView.Align.ALIGN_LEFT;//align type of desc view

    public Drawable icon;
    public BaseTtsDialogFragment<T> fragment;
    public String checkboxText; // text of check box
    public int titleColor = -1; // color of title
    public int descColor = -1; // color of desc
    public int btn1Color = -1; // color of button 1
    public int btn2Color = -1; // color of button 2
    public int checkboxColor = -1; // color of check box
    public boolean checkboxChecked; // check the check box or not
    public boolean closeVisible = true; // make close icon visible or not
    /**
     * When set, this must be a TtsSessionAdapter, because the fragment casts it on dismiss.
     */
    public DialogAction callback;

}
