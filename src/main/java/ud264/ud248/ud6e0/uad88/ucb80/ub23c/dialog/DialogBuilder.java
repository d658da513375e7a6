package ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog;

import android.app.Activity;
import android.app.DialogFragment;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;

import app.novel.tts.dialog.TtsFlagSwitch;
import app.novel.core.reader.tts.voice.callback.ItemCallback;

/**
 * Fill the fields, call build(), then show().
 */
public final class DialogBuilder<T> {
    public String title; //title
    public String desc; // desc
    public String btn1Text; // text of button 1
    public String btn2Text; // text of button 2
    public AlignTextView.Align align = AlignTextView.Align.ALIGN_LEFT;//align type of desc view

    // data
    public T data;

    public String iconName;
    public TtsDialogFragment<T> fragment;
    public String checkboxText; // text of check box
    public int titleColor = -1; // color of title
    public int descColor = -1; // color of desc
    public int btn1Color = -1; // color of button 1
    public int btn2Color = -1; // color of button 2
    public int checkboxColor = -1; // color of check box
    public boolean checkboxChecked; // check the check box or not
    public boolean closeVisible = true; // make close icon visible or not
    public ItemCallback<T> listener; // listener

    public TtsFlagSwitch config;

    // builder
    public DialogBuilder<T> build(){
        // Each build makes a new fragment. The fragment reads this builder's fields when its view
        // is created, so later edits still show, but listener is copied now.
        fragment = new TtsDialogFragment<T>();
        fragment.data = this;
        fragment.listener = listener;
        return this;
    }

    // show dialog
    public DialogBuilder<T> show(Activity activity) {
        // Nothing happens before build() or with a null activity. Exceptions from show are
        // printed, not thrown. The tag is this class's name.
        DialogFragment dialogFragment = fragment;
        if (dialogFragment != null && activity != null){
            try {
                dialogFragment.show(activity.getFragmentManager(), this.getClass().getName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return this;
    }

}
