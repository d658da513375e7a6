package app.novel.discovery.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

/**
 * Watches the user-name input: resets the tip before each edit and reports whether the field is
 * empty after it.
 */
public class UserNameTextWatcher implements TextWatcher {

    public final NovelInputUserNameActivity.a_2 host;

    public UserNameTextWatcher(NovelInputUserNameActivity.a_2 host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, so any color or text r0 showed is replaced by the normal tip.
        this.host.r0.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_normal_color));
        this.host.r0.setText(R.string.novel_comment_tip);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Reads s0 rather than s. Example: deleting the last character leaves s0 empty, so b(1) is
        // called; typing one character calls b(0).
        this.host.b(TextUtils.isEmpty(this.host.s0.getText()) ? 1 : 0);
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
