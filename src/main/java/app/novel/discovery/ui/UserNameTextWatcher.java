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

    public final NovelInputUserNameActivity.Host host;

    public UserNameTextWatcher(NovelInputUserNameActivity.Host host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, so any color or text the tip showed is replaced by the normal tip.
        this.host.tipView.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_normal_color));
        this.host.tipView.setText(R.string.novel_comment_tip);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Reads the input rather than s. Example: deleting the last character leaves it empty, so
        // status 1 is applied; typing one character applies 0.
        NovelInputUserNameActivity.Host.applyStatus(this.host, TextUtils.isEmpty(this.host.nameInput.getText()) ? 1 : 0);
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
