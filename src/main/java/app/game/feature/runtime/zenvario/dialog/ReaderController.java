/*
 * A dialog fragment with a title, content and up to two buttons. newInstance packs the texts and
 * the close setting into arguments; onCreate reads the texts back and onViewCreated binds them,
 * hiding empty buttons and the dividers that go with them. After the view exists,
 * onActivityCreated sets the width to 290 dp and caps the height at 200 dp. A click on either
 * button goes to its listener, or dismisses the dialog when none is set; other clicks go to the
 * base class.
 */
package app.game.feature.runtime.zenvario.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tt.minigame.R;

import lib.stats.tracker.click.ViewClickTracker;
import app.core.common.screen.DisplayInfo;
import app.zenvario.dialog.AppContext;
import app.host.core.util.DisplayUtil;

public class ReaderController extends AppContext implements View.OnClickListener {
    public CharSequence leftButtonText;
    public CharSequence title;
    public AppContext.ClickListener rightClickListener;
    public CharSequence rightButtonText;
    public CharSequence content;
    public AppContext.ClickListener leftClickListener;

    /**
     * closeSetting goes into the arguments under key_close_setting, but this class never reads it
     * back.
     */
    public static ReaderController newInstance(CharSequence title,
            CharSequence content, CharSequence leftBtn,
            CharSequence rightBtn, byte closeSetting) {
        ReaderController controller = new ReaderController();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("key_title", title);
        bundle.putByte("key_close_setting", closeSetting);
        bundle.putCharSequence("key_content", content);
        bundle.putCharSequence("key_btn_left", leftBtn);
        bundle.putCharSequence("key_btn_right", rightBtn);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View root = getView();
        if (root == null) {
            return;
        }
        // The width is set directly on the root's existing layout params.
        root.getLayoutParams().width
                = (int) DisplayUtil.dp2px(root.getContext(), 290);
        // Posted so the check runs after the view has been measured. Example: content measured at
        // 250 dp is cut to 200 dp and a new layout is requested, while a 150 dp dialog keeps its
        // height.
        root.post(new Runnable() {
            @Override public void run() {
                final int maxHeight
                        = (int) DisplayUtil.dp2px(root.getContext(), 200);
                if (root.getMeasuredHeight() > maxHeight) {
                    root.getLayoutParams().height = maxHeight;
                    root.requestLayout();
                }
            }
        });
    }

    @Override public void onClick(View v) {
        ViewClickTracker.track(v);
        // Matched by view id, so only the two button ids get the left and right handling.
        if (R.id.btn_left == v.getId()) {
            if (null != leftClickListener) {
                leftClickListener.onClick(this);
            }
            else {
                dismissAllowingStateLoss();
            }
        }
        else if (R.id.btn_right == v.getId()) {
            if (null != rightClickListener) {
                rightClickListener.onClick(this);
            }
            else {
                dismissAllowingStateLoss();
            }
        }
        else {
            super.onClick(v);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the text fields stay null; TextUtils.isEmpty treats null as empty, so
        // onViewCreated then hides both buttons.
        if (args == null) {
            return;
        }
        // The "" defaults turn missing keys into empty text, which hides the matching button.
        title = args.getCharSequence("key_title", "");
        content = args.getCharSequence("key_content", "");
        leftButtonText = args.getCharSequence("key_btn_left", "");
        rightButtonText = args.getCharSequence("key_btn_right", "");
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.microapp_m_dialog_verify_prompt, container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        final TextView leftBtn = view.findViewById(R.id.btn_left);
        leftBtn.setText(leftButtonText);
        leftBtn.setOnClickListener(this);
        // A button with no text is removed from the layout.
        leftBtn.setVisibility(TextUtils.isEmpty(leftButtonText) ? View.GONE : View.VISIBLE);
        final TextView rightBtn = view.findViewById(R.id.btn_right);
        rightBtn.setText(rightButtonText);
        // The right button gets the allow color only when the left button is visible; a lone right
        // button keeps its layout color.
        if (leftBtn.getVisibility() == View.VISIBLE) {
            rightBtn.setTextColor(Color.parseColor(DisplayInfo.getInstance().getAllowBgColor()));
        }
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(TextUtils.isEmpty(rightButtonText) ? View.GONE : View.VISIBLE);
        //控制分割线显示
        view.findViewById(R.id.btn_up_div).setVisibility(
                TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText) ?
                        View.GONE : View.VISIBLE);
        //控制中间分割线显示
        view.findViewById(R.id.btn_middle_div).setVisibility(
                !TextUtils.isEmpty(leftButtonText) && !TextUtils.isEmpty(rightButtonText) ?
                        View.VISIBLE : View.GONE);
    }

    /**
     * Returns this so it can be chained with the other setters and show.
     */
    public ReaderController setRightClickListener(AppContext.ClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep the ReaderController type.
     */
    @Override
    public ReaderController show(@NonNull final FragmentActivity activity) {
        return (ReaderController) super.show(activity);
    }

    public ReaderController setLeftClickListener(AppContext.ClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    /**
     * Same narrowing cast as show, for showing on a host.
     */
    public ReaderController showOn(AppContext.Host host) {
        return (ReaderController) super.showOn(host);
    }
}
