/*
 * Shows a non-cancelable TTS prompt whose title, description and button labels come from a
 * TtsAudioEntity stored under the "ttsJiliData" argument. onCreateView inflates the layout, and
 * bindViews finds the views, applies resource colors and then day or night colors, and reports the
 * popup as shown before the argument text is applied. The close, left and right buttons each
 * dismiss the dialog and, with a listener, finish its host activity; the left one then requests a
 * reward ad and the right one launches ActivityHolder. The listener must be assigned before the
 * view is created.
 */
package app.reader.tts.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.app.activity.ActivityHolder;
import app.audio.entity.TtsAudioEntity;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.host.runtime.ServiceRegistry;
import ad.novel.cache.NovelAdRepository;
import app.novel.reader.bookshelf.TtsPopupExposure;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.TtsInfoCallback;
import app.reader.tts.TtsModeFlags;
import app.reader.tts.TtsVoiceCallback;
import novel.ad.util.NovelAdUtils;
import lib.stats.tracker.click.ClickTracker;
import app.support.fragment.BaseDialogFragment;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public class TtsJiliDialog2
        extends BaseDialogFragment
        implements View.OnClickListener {

    public RelativeCardView cardView;
    public TextView titleView;
    public TextView descView;
    public TextView leftButton;
    public TextView rightButton;
    public View firstDivider;
    public View secondDivider;
    public ImageView closeView;
    /**
     * Cast to TtsPopupExposure in bindViews and onClick, so any other implementation throws
     * ClassCastException; when it is null, a click only dismisses.
     */
    public TtsJiliListener listener;

    /**
     * Chooses one of two fixed colors per view from the host night-mode flag, e.g. the card gets
     * 0xff1b1b1b at night and 0xffffffff by day; views still null are skipped.
     */
    public final void updateNightMode() {
        boolean isNight = ServiceRegistry.isNightMode();
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNight ? 0xff1b1b1b : 0xffffffff);
        }
        if (titleView != null) {
            titleView.setTextColor(isNight ? 0xff666666 : 0xff000000);
        }
        if (descView != null) {
            descView.setTextColor(isNight ? 0xff444444 : 0xff999999);
        }
        if (leftButton != null) {
            leftButton.setTextColor(isNight ? 0xff666666 : 0xff333333);
        }
        if (rightButton != null) {
            rightButton.setTextColor(isNight ? 0xff773214 : 0xffff5519);
        }
        if (firstDivider != null) {
            firstDivider.setBackgroundColor(isNight ? 0xff333333 : 0xffe0e0e0);
        }
        if (secondDivider != null) {
            secondDivider.setBackgroundColor(isNight ? 0xff333333 : 0xffe0e0e0);
        }
        if (closeView != null) {
            closeView.setImageResource(isNight
                    ? R.drawable.novel_reader_tts_jili_dialog_close_night
                    : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);

        Bundle args = getArguments();
        if (args != null) {
            // A stored value of another type throws ClassCastException; without arguments or data,
            // the layout's own text stays.
            TtsAudioEntity data =
                    (TtsAudioEntity) args.get("ttsJiliData");
            if (data != null) {
                if (titleView != null) {
                    // With vip true the title shows vipTitle, otherwise title.
                    titleView.setText(data.vip
                            ? data.vipTitle
                            : data.title);
                }

                if (descView != null) {
                    descView.setText(data.desc);
                }

                if (leftButton != null) {
                    leftButton.setText(data.leftText);
                }

                if (rightButton != null) {
                    rightButton.setText(data.rightText);
                }
            }
        }

        // Listeners are set even without arguments; closeView is first dereferenced here, so a
        // layout without iv_close fails at this point.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Back presses and outside touches no longer dismiss it, so the three buttons are the only
        // way out.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated card visible; getActivity()
        // is dereferenced, so the fragment must be attached.
        dialog.getWindow().setBackgroundDrawable(
                getActivity()
                        .getResources()
                        .getDrawable(android.R.color.transparent)
        );
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The click is recorded before any branch runs, even for a view that matches none of the
        // buttons.
        ClickTracker.record(view);
        if (view == closeView) {
            dismiss();
            if (listener != null) {
                TtsPopupExposure exposure = (TtsPopupExposure) listener;
                // every button also closes the host activity
                WeakReference<Activity> reference = exposure.activityRef;
                // The activity may already have been collected, so both the reference and its
                // target are checked before finishing.
                if (reference != null && reference.get() != null) {
                    exposure.activityRef.get().finish();
                }
            }
        } else if (view == leftButton) {
            dismiss();
            if (listener != null) {
                TtsPopupExposure exposure = (TtsPopupExposure) listener;
                WeakReference<Activity> reference = exposure.activityRef;
                if (reference != null && reference.get() != null) {
                    exposure.activityRef.get().finish();
                }
                // Without TTS data no ad is requested, yet the click below is still logged.
                TtsAudioEntity data = exposure.ttsData;
                if (data != null) {
                    // The listening mode is stored before the reward video is requested, and only
                    // when reward data exists.
                    TtsModeFlags.modeFlag = data.mode;
                    NovelAdRepository.INSTANCE.requestTtsRewardAd(new TtsVoiceCallback(), new TtsInfoCallback());
                }
                NovelShelfUtil.logAdStat("novel", "click", "afd", "1429", "tts_free", null, null, "");
            }
        } else if (view == rightButton) {
            dismiss();
            if (listener != null) {
                TtsPopupExposure exposure = (TtsPopupExposure) listener;
                WeakReference<Activity> reference = exposure.activityRef;
                if (reference != null && reference.get() != null) {
                    exposure.activityRef.get().finish();
                }
                if (exposure.ttsData != null) {
                    // ActivityHolder is launched only when TTS data exists; the vip click is
                    // logged either way.
                    ActivityHolder.launch();
                }
                NovelShelfUtil.logEvent1022("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }

    /**
     * Title, description and both buttons are dereferenced at once, so the layout must contain
     * them; the dividers and close image are only touched behind null checks here.
     */
    @SuppressLint("PrivateResource")
    public final void bindViews(View view) {
        cardView = view.findViewById(R.id.root_layout);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setTextColor(
                NovelAdUtils.getColorById(R.color.GC1)
        );
        descView = view.findViewById(R.id.tv_desc);
        descView.setTextColor(
                NovelAdUtils.getColorById(R.color.GC3)
        );
        leftButton = view.findViewById(R.id.tv_btn_1);
        leftButton.setTextColor(
                NovelAdUtils.getColorById(R.color.GC1)
        );
        rightButton = view.findViewById(R.id.tv_btn_2);
        rightButton.setTextColor(
                NovelAdUtils.getColorById(R.color.NC1)
        );
        firstDivider = view.findViewById(R.id.v_line_1);
        secondDivider = view.findViewById(R.id.v_line_2);
        closeView = view.findViewById(R.id.iv_close);
        // Runs after the resource colors above, so its fixed day or night colors replace them.
        updateNightMode();

        // Exposure is reported during onCreateView, once per view creation, and only if the
        // listener was set beforehand.
        if (listener != null) {
            ((TtsPopupExposure) listener).onPopupShown();
        }
    }

    /**
     * Its one method marks the popup as shown; click handling reaches the implementation through
     * casts instead.
     */
    public interface TtsJiliListener {
        void onPopupShown();
    }
}
