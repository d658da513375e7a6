/*
 * Shows a non-cancelable prompt in the read-aloud reader offering the multi-role voice, filled
 * from a NovelAudioEntity under "ttsMultiRolesInfoData". The "canShowRewardAd" flag picks the
 * variant: with it, the AI-role title, description and second-button text plus a visible first
 * button and divider; without it, the normal texts with both hidden. bindViews looks up the views
 * and colors them for day or night mode before the arguments are applied. Each button dismisses
 * the dialog and forwards to the callback, which is cast to TtsPromoAction.
 */
package app.reader.tts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.host.runtime.ServiceRegistry;
import app.novel.model.NovelAudioEntity;
import app.novel.reader.NovelUtility;
import app.novel.reader.bookshelf.TtsPromoAction;
import app.novel.tts.pay.NovelShelfUtil;
import app.support.fragment.BaseDialogFragment;
import lib.stats.tracker.click.ViewClickTracker;

public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView btn1Text;
    public TextView btn2Text;
    public ImageView closeImage;
    public TextView descText;
    public TextView titleText;

    public RelativeCardView rootLayout;

    public View line1;
    public View line2;

    /**
     * Must be a TtsPromoAction and be set before onCreateView, because that is where its
     * aiRoleFlag is written and the show statistics are logged.
     */
    public JiliCallback callback;

    public interface JiliCallback {
        void onTtsConfirm();

        void onTtsCancel();
    }

    /**
     * Reads the night-mode setting once per call and colors each bound view; null checks let it
     * run before binding, and in the shown code it runs only from bindViews, so a mode change
     * after creation is not applied.
     */
    public final void applyNightMode() {
        boolean isNightMode = ServiceRegistry.isNightMode();
        if (this.rootLayout != null) {
            this.rootLayout.setCardBackgroundColor(isNightMode ? -15000805 : -1);
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(isNightMode ? -10066330 : -16777216);
        }
        if (this.descText != null) {
            this.descText.setTextColor(isNightMode ? -12303292 : -6710887);
        }
        if (this.btn1Text != null) {
            this.btn1Text.setTextColor(isNightMode ? -10066330 : -13421773);
        }
        if (this.btn2Text != null) {
            this.btn2Text.setTextColor(isNightMode ? -8965612 : -43751);
        }
        if (this.line1 != null) {
            this.line1.setBackgroundColor(isNightMode ? 3355443 : -2039584);
        }
        if (this.line2 != null) {
            this.line2.setBackgroundColor(isNightMode ? 3355443 : -2039584);
        }
        if (this.closeImage != null) {
            this.closeImage.setImageResource(isNightMode ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the activity's resources, so the fragment must be attached when the dialog is
        // created.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(layout);
        Bundle arguments = getArguments();
        if (arguments != null) {
            NovelAudioEntity arguments2 = (NovelAudioEntity) arguments.get("ttsMultiRolesInfoData");
            // getBoolean returns false when the key is missing, which selects the normal variant.
            boolean showRewardAd = arguments.getBoolean("canShowRewardAd");
            if (arguments2 != null) {
                // Statistics are logged only with a callback set: AIrole_popup2 for the reward-ad
                // variant, AIrole_popup1 otherwise, plus an ad show stat in the reward-ad case.
                if (callback != null) {
                    ((TtsPromoAction) callback).aiRoleFlag = showRewardAd;
                    NovelShelfUtil.logEvent753("novel", "show", "reader_setting", showRewardAd ? "AIrole_popup2" : "AIrole_popup1", null);
                    if (showRewardAd) {
                        NovelShelfUtil.logAdStat("novel", "show", "afd", "1429", "tts_multi", null, null, "");
                    }
                }
                if (titleText != null) {
                    titleText.setText(showRewardAd ? arguments2.aiRoleTitle : arguments2.normalTitle);
                }
                if (descText != null) {
                    descText.setText(showRewardAd ? arguments2.aiRoleDesc : arguments2.normalDesc);
                }
                // The first button exists only in the reward-ad variant and is labeled with the
                // entity's tip text.
                if (btn1Text != null) {
                    btn1Text.setVisibility(showRewardAd ? View.VISIBLE : View.GONE);
                    btn1Text.setText(arguments2.getTipText());
                }
                if (btn1Text != null) {
                    btn1Text.setVisibility(showRewardAd ? View.VISIBLE : View.GONE);
                    btn1Text.setText(arguments2.getTipText());
                }
                // The divider next to the first button follows that button's visibility.
                if (line2 != null) {
                    line2.setVisibility(showRewardAd ? View.VISIBLE : View.GONE);
                }
                if (btn2Text != null) {
                    btn2Text.setText(showRewardAd ? arguments2.aiBtn2Text : arguments2.normalBtn2Text);
                }
            }
        }
        // Attached whatever the arguments held, relying on bindViews having found all three views.
        btn1Text.setOnClickListener(this);
        btn2Text.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        setCancelable(false);
        return layout;
    }

    /**
     * Each branch dismisses first, then acts only if a callback is set.
     */
    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        if (v == closeImage) {
            dismiss();
            if (callback != null) {
                // Closing finishes the activity held by the callback, then reports 3, 0 to the
                // shared progress listener and clears it so it is told only once.
                Activity activity = ((TtsPromoAction) callback).activity;
                if (activity != null) {
                    activity.finish();
                }
                if (NovelUtility.progressListener != null) {
                    NovelUtility.progressListener.onProgressChanged(3, 0);
                    NovelUtility.progressListener = null;
                }
            }
        } else if (v == btn1Text) {
            dismiss();
            // The first button accepts the offer through onTtsConfirm; the second, below, declines
            // it through onTtsCancel.
            if (callback != null) {
                ((TtsPromoAction) callback).onTtsConfirm();
            }
        } else if (v == btn2Text) {
            dismiss();
            if (callback != null) {
                ((TtsPromoAction) callback).onTtsCancel();
            }
        }
    }

    /**
     * All lookups finish before applyNightMode so every found view gets its day or night colors.
     */
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        btn1Text = (TextView) view.findViewById(R.id.tv_btn_1);
        btn2Text = (TextView) view.findViewById(R.id.tv_btn_2);
        line1 = view.findViewById(R.id.v_line_1);
        line2 = view.findViewById(R.id.v_line_2);
        closeImage = (ImageView) view.findViewById(R.id.iv_close);
        applyNightMode();
    }
}
