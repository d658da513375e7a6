/*
 * Shows a TTS prompt dialog described by a DialogBuilder and reports user actions to an
 * ItemCallback. DialogBuilder.build creates the fragment and fills data and listener, and this has
 * to happen before show, since onCreateView reads both. When the view is built, the listener
 * receives the builder's payload and the builder's flag switch is suppressed. onDismiss reverses
 * that, so suppress and unsuppress bracket the time the dialog is open.
 */
package ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;
import app.host.runtime.ServiceRegistry;
import app.novel.reader.ui.NovelShelfImageLoader;
import app.novel.core.reader.tts.voice.callback.ItemCallback;
import app.base.util.log.Logger;
import novel.ad.util.NovelAdUtils;

/**
 * T is the payload type carried in DialogBuilder.data and passed to listener.onSelected.
 */
public class TtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {
    // ui
    public RelativeCardView rootLayout; // root layout
    public ImageView topIcon; // top icon
    public TextView titleView; // title text view
    public AlignTextView descView; // desc text view
    public TextView btn1; // button text view 1
    public TextView btn2; // button text view 2
    public View line1; // split line 1
    public View line2; // split line 2
    public ImageView closeIcon; // close ImageView

    // 多角色配音
    public View checkboxLayout; // check box menu
    public View checkbox; // check box
    public TextView checkboxTips; // text view of check box
    public View spaceView; // used for supplying space to adjust margin

    // data
    public DialogBuilder<T> data; // data

    /**
     * Every use is null-checked, so the dialog shows and dismisses normally with no listener.
     */
    public ItemCallback<T> listener; // listener

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout, separate from the one BaseTtsDialogFragment uses, without a
        // parent.
        View inflate = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        bindViews(inflate);

        applyTheme();

        if (data != null) {
            if (listener != null) {
                // Fires while the view is built, before any content is filled or the user acts,
                // with the builder's payload.
                listener.onSelected(data.data);
            }

            if (data.config != null) {
                // Paired with unsuppress in onDismiss. Both read data.config at call time, so the
                // pair matches only if that field is left unchanged while the dialog is shown.
                data.config.suppress();
            }

            // icon
            if (topIcon != null && data.iconName != null) {
                // The icon is loaded by resource name rather than from a Drawable. In night mode a
                // name built from iconName and "_night" is requested instead.
                NovelShelfImageLoader loader = new NovelShelfImageLoader();
                if(ServiceRegistry.isNightMode()){
                    loader.loadShelfImage(topIcon.getContext(), topIcon.getResources(), topIcon, Logger.appendSuffix(new StringBuilder(), data.iconName, "_night"));
                }else{
                    loader.loadShelfImage(topIcon.getContext(), topIcon.getResources(), topIcon, data.iconName);
                }
                topIcon.setVisibility(View.VISIBLE);
            }

            // title
            if (titleView != null) {
                titleView.setText(data.title);
                if (data.titleColor != -1) {
                    // -1 keeps the color from applyTheme, which ran first. Opaque white 0xFFFFFFFF
                    // is also -1 as an int, so it cannot be set here.
                    titleView.setTextColor(data.titleColor);
                }
            }

            // desc
            if (descView != null) {
                descView.setAlign(data.align);
                descView.setText(data.desc);
                if (data.descColor != -1) {
                    descView.setTextColor(data.descColor);
                }
            }

            // checkbox
            if (checkboxLayout != null) {
                // Null or empty checkboxText hides the row, and no toggles can then happen.
                if (TextUtils.isEmpty(data.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else {
                    if (checkboxTips != null) {
                        checkboxTips.setText(data.checkboxText);
                        checkboxLayout.setVisibility(View.VISIBLE);
                        // Sets only the start state; later taps are reported through onToggle
                        // instead of changing the builder.
                        checkbox.setSelected(data.checkboxChecked);
                        if (data.checkboxColor != -1) {
                            checkboxTips.setTextColor(data.checkboxColor);
                        }
                    }
                }
            }

            // Counts visible buttons, 0 to 2; the result picks the divider layout.
            int btnNumber = 0;
            // button1
            if (btn1 != null) {
                if (!TextUtils.isEmpty(data.btn1Text)) {
                    btn1.setText(data.btn1Text);
                    if (data.btn1Color != -1) {
                        btn1.setTextColor(data.btn1Color);
                    }
                    btn1.setVisibility(View.VISIBLE);
                    btnNumber++;
                } else {
                    btn1.setVisibility(View.GONE);
                }
            }
            // button2
            if (btn2 != null) {
                if (!TextUtils.isEmpty(data.btn2Text)) {
                    btn2.setText(data.btn2Text);
                    if (data.btn2Color != -1) {
                        btn2.setTextColor(data.btn2Color);
                    }
                    btn2.setVisibility(View.VISIBLE);
                    btnNumber++;
                } else {
                    btn2.setVisibility(View.GONE);
                }
            }

            // adjust button layout
            if (btnNumber == 1) {
                // Single button, e.g. btn1Text "Got it" with an empty btn2Text, gives btnNumber 1:
                // the space view and line1 show and line2 hides. Two buttons leave both lines as
                // the layout has them.
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (btnNumber == 0) {
                // No buttons: both dividers hide, and the close icon, when visible, is the only
                // way to dismiss.
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            // close icon
            if (closeIcon != null) {
                // closeVisible starts true in DialogBuilder.
                closeIcon.setVisibility(data.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Attached even when data is null, so the dialog can still be closed.
        if (btn1 != null) {
            btn1.setOnClickListener(this);
        }
        if (btn2 != null) {
            btn2.setOnClickListener(this);
        }

        if(closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        if(checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // cannot be dismissed if clicking onto outside
        this.setCancelable(false);

        return inflate;
    }

    /**
     * Resolves colors and drawables from resource ids each time it is called, so the checkbox
     * selector follows the night-mode flag as of that call. Colors from data are applied after it
     * in onCreateView and override it.
     */
    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelAdUtils.getColorById(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        }
        if (checkboxTips != null) {
            checkboxTips.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        int lineCor = NovelAdUtils.getColorById(R.color.GC34);
        if (line1 != null) {
            line1.setBackgroundColor(lineCor);
        }
        if (line2 != null) {
            line2.setBackgroundColor(lineCor);
        }
        if (checkbox != null) {
            Drawable checkboxDrawable = NovelAdUtils.getDrawableById(ServiceRegistry.isNightMode() ?
                    R.drawable.novel_tts_multi_roles_checkbox_selector_night :
                    R.drawable.novel_tts_multi_roles_checkbox_selector);
            checkbox.setBackground(checkboxDrawable);
        }
        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.global_tts_dialog_close));
        }
    }

    public final void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.root_layout);
        topIcon = rootView.findViewById(R.id.iv_top_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        btn1 = rootView.findViewById(R.id.tv_btn_1);
        btn2 = rootView.findViewById(R.id.tv_btn_2);
        line1 = rootView.findViewById(R.id.v_line_1);
        line2 = rootView.findViewById(R.id.v_line_2);
        closeIcon = rootView.findViewById(R.id.iv_close);
        checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
        checkbox = rootView.findViewById(R.id.checkbox);
        checkboxTips = rootView.findViewById(R.id.checkbox_tips);
        spaceView = rootView.findViewById(R.id.space_view);
    }

    /**
     * close calls clear, btn1 calls onConfirm and btn2 calls onClose (the listener's second-button
     * action); each then dismisses, with or without a listener. Other views are ignored.
     */
    @Override
    public void onClick(View v) {
        // Tracked before branching, so clicks on ignored views are counted too.
        ClickTracker.track(v);
        if (v == closeIcon) {
            if (listener != null) {
                listener.clear();
            }
        } else if (v == btn1) {
            if (listener != null) {
                // Each listener call happens before dismiss, so it runs while the dialog is still
                // shown, and listener.onDismiss follows it.
                listener.onConfirm();
            }
        } else if (v == btn2) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v == checkboxLayout) {
            // Flips the state and then reports it: an unchecked box becomes selected and
            // onToggle(true) is called.
            checkbox.setSelected(!checkbox.isSelected());
            if (listener != null) {
                listener.onToggle(checkbox.isSelected());
            }
            // toggling the checkbox keeps the dialog open
            return;
        } else {
            return;
        }
        // Reached only from close, btn1 and btn2. Dismissing triggers onDismiss, so a close tap
        // yields clear() and then onDismiss().
        this.dismiss();
    }

    /**
     * Removes the title bar and clears the window background so only the themed card is seen. The
     * window feature is requested before the dialog receives its content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog appDialog = super.onCreateDialog(savedInstanceState);
        appDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appDialog.getWindow().setBackgroundDrawable(getResources()
                .getDrawable(android.R.color.transparent));
        return appDialog;
    }

    /**
     * Runs on every dismissal, including the button paths in onClick; the listener hears onDismiss
     * before the flag switch is unsuppressed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        if (data != null) {
            if (data.config != null) {
                data.config.unsuppress();
            }
        }
    }
}
