/*
 * Builds a TTS prompt dialog from a DialogConfig. onCreateView inflates the layout, binds the view
 * fields and paints theme colors through applyTheme. It then overlays the config's texts, colors
 * and visibility and routes clicks to onClick. config has to be set before the view is created,
 * because it is read only there; without it the layout shows its defaults and clicks still
 * dismiss. Every dismissal ends in onDismiss, which reaches the callback's host.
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
import app.novel.tts.menu.TtsSessionAdapter;
import app.host.runtime.ServiceRegistry;
import novel.ad.util.NovelAdUtils;
import app.novel.core.reader.tts.voice.callback.TaskCallback;

/**
 * Same layout and theme as TtsDialogFragment, driven by a DialogConfig. Buttons and close
 * dismiss; button 1 reports the confirmation to the callback, and the dismissal is reported via
 * the callback's host.
 */
public class BaseTtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {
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
    public DialogConfig<T> config; // data

    /**
     * Order matters: views are bound, then themed, then the config overrides theme colors. Click
     * listeners are attached last, whether or not config is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the DialogFragment places the returned view in its dialog.
        View inflate = inflater.inflate(R.layout.novell_tts_base_dialog, null);
        bindViews(inflate);

        applyTheme();

        if (config != null) {
            // icon
            if (topIcon != null && config.icon != null) {
                // The icon keeps the layout's default visibility when config.icon is null.
                topIcon.setImageDrawable(config.icon);
                topIcon.setVisibility(View.VISIBLE);
            }

            // title
            if (titleView != null) {
                titleView.setText(config.title);
                // -1 keeps the theme color from applyTheme. Colors are ARGB ints, so opaque white
                // 0xFFFFFFFF also equals -1 and is treated as unset.
                if (config.titleColor != -1) {
                    titleView.setTextColor(config.titleColor);
                }
            }

            // desc
            if (descView != null) {
                descView.setAlign(config.align);
                descView.setText(config.desc);
                if (config.descColor != -1) {
                    descView.setTextColor(config.descColor);
                }
            }

            // checkbox
            if (checkboxLayout != null) {
                // Null or empty text hides the whole checkbox row.
                if (TextUtils.isEmpty(config.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else {
                    // Without the tips view nothing here is applied, so the row keeps the layout's
                    // own visibility.
                    if (checkboxTips != null) {
                        checkboxTips.setText(config.checkboxText);
                        checkboxLayout.setVisibility(View.VISIBLE);
                        // Only the initial state comes from config; later toggles change the view
                        // alone and are not written back.
                        checkbox.setSelected(config.checkboxChecked);
                        if (config.checkboxColor != -1) {
                            checkboxTips.setTextColor(config.checkboxColor);
                        }
                    }
                }
            }

            // Counts the buttons shown, 0 to 2, to pick the divider layout below.
            int btnNumber = 0;
            // button1
            if (btn1 != null) {
                if (!TextUtils.isEmpty(config.btn1Text)) {
                    btn1.setText(config.btn1Text);
                    if (config.btn1Color != -1) {
                        btn1.setTextColor(config.btn1Color);
                    }
                    btn1.setVisibility(View.VISIBLE);
                    btnNumber++;
                } else {
                    btn1.setVisibility(View.GONE);
                }
            }
            // button2
            if (btn2 != null) {
                if (!TextUtils.isEmpty(config.btn2Text)) {
                    btn2.setText(config.btn2Text);
                    if (config.btn2Color != -1) {
                        btn2.setTextColor(config.btn2Color);
                    }
                    btn2.setVisibility(View.VISIBLE);
                    btnNumber++;
                } else {
                    btn2.setVisibility(View.GONE);
                }
            }

            // adjust button layout
            if (btnNumber == 1) {
                // One button, e.g. btn1Text "OK" with an empty btn2Text, gives btnNumber 1: the
                // space view and line1 show and line2 hides. With two buttons both lines keep the
                // layout's defaults.
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (btnNumber == 0) {
                // No buttons: both dividers hide.
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            // close icon
            if (closeIcon != null) {
                // closeVisible defaults to true in DialogConfig, so the close icon shows unless a
                // caller turns it off.
                closeIcon.setVisibility(config.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Listeners are wired even without config, so the buttons and close icon still dismiss.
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
     * Applies day or night colors from resource ids. It reads the bound fields, so it must run
     * after bindViews, and onCreateView runs it before the config so config colors win. The
     * checkbox selector is picked from the night-mode flag as it stands at call time.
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

    /**
     * findViewById gives null for an id the layout lacks, which is why most later uses are
     * null-checked. Calling this again rebinds every field to the new root.
     */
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

    public void setListener(TaskCallback<T> host) {

    }

    /**
     * Every click is tracked first. Close and both buttons dismiss, but only btn1 reports: it
     * calls onConfirm before dismiss, so the callback runs while the dialog is still shown.
     * Tapping the checkbox row flips its selection and keeps the dialog open; other views do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (v == closeIcon || v == btn1 || v == btn2) {
            if (v == btn1 && config != null && config.callback != null) {
                config.callback.onConfirm();
            }
            this.dismiss();
        } else if (v == checkboxLayout) {
            checkbox.setSelected(!checkbox.isSelected());
        }
    }

    /**
     * Drops the title bar and makes the window background transparent so only the themed card
     * shows. The feature request has to come before the dialog gets its content, which is why it
     * is made here rather than in onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog appDialog = super.onCreateDialog(savedInstanceState);
        appDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appDialog.getWindow().setBackgroundDrawable(getResources()
                .getDrawable(android.R.color.transparent));
        return appDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first; the host is then told on every dismissal, whichever view caused it.
        super.onDismiss(dialog);
        // Config may be unset. A callback, when present, must be a TtsSessionAdapter, since
        // it is cast to reach its host.
        if (config != null && config.callback != null) {
            ((TtsSessionAdapter) config.callback).host.onDialogDismiss();
        }
    }
}
