package app.novel.widget.emotion;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.novelaarmerge.R;

/**
 * The comment input's emotion button: a tap opens the emotion panel in the keyboard's place, or
 * closes it and brings the keyboard back to the input.
 */
public class EmotionTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View root = view.getRootView();
        View panel = root.findViewById(R.id.panel_root);
        View input = root.findViewById(R.id.novel_comment_edit_text);
        if (event.getAction() != MotionEvent.ACTION_UP || panel == null || input == null) {
            return panel != null && input != null;
        }
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            input.requestFocus();
            keyboard.showSoftInput(input, 0);
        } else {
            keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
            panel.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
