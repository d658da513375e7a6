/*
 * Drives the reader's text-to-speech voice menu: a grid of eight tone entries, plus a multi-role
 * switch whose subtitle can show a countdown. bindToneMenu builds the widgets from a view handed
 * out by the reader launcher's AdCache. Grid index 0–3 maps to non-online speakers 0–3, and index
 * 4–7 maps to online speakers 0–3. A tap on a tone goes through onClick to selectSpeaker, which
 * stores the choice, and then to selectToneView, which restyles the grid and calls refreshUi. The
 * multi-role flag lives in TtsManager.aiRoleEnabled; refreshUi and setAiRoleMode read it together
 * with the current ToolbarState to set the switch, subtitle and selection marker. bindToneMenu has
 * to run before setAiRoleMode or the click paths touch the widgets.
 */
package app.tts.tone.menu;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.manager.AdCache;
import reader.manager.ReaderManager;

import com.example.novelaarmerge.R;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import lib.stats.tracker.click.ClickTracker;
import app.reader.page2.ReaderPresenter;
import app.reader.page2.TtsManager;
import app.reader.cache.ReaderHolder;
import app.reader.cache.TextPageController;
import app.tts.message.NovelMessageBuilder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import device.state.BitmapUtil;
import app.base.util.log.Logger;
import novel.ad.util.NovelAdUtils;
import app.reader.util.ReaderUtils;
import app.reader.model.ToolbarState;
import ixletia.task.ReaderThreads;
import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderSettingListener;
import app.reader.clipboard.TickCountdownTimer;
import app.reader.clipboard.TtsSettings;
import app.reader.clipboard.VoiceConfig;

public class AiRoleToneController
        implements View.OnClickListener, TickCountdownTimer.CountdownListener {

    /**
     * Singleton slot filled by getInstance; volatile so the double-checked locking there never
     * hands out a half-built controller.
     */
    public static volatile AiRoleToneController instance;

    public CheckBox multiRoleSwitch;

    public ReaderSettingListener voiceAnimView;

    public View toneMenuView;

    public TextView subTitleText;
    public TextView tryListenText;
    public ImageView vipTagImage;

    /**
     * Starts as an empty array so loops and bounds checks in selectToneView, applyAiSetting and
     * updateToneColors do nothing until bindToneMenu fills all eight slots.
     */
    public View[] toneViews = new View[0];

    /**
     * Tone entry that currently shows the selection marker (its child at index 1);
     * setAiRoleMode(true) clears it to null while multi-role reading is on.
     */
    public ViewGroup selectedToneGroup;

    public ViewGroup multiRoleView;

    public View toneMenuRoot;

    public ViewGroup toneSelectView;

    public List<VoiceConfig> toneList;

    public ToneDialogHelper toneListener;

    public boolean pendingRefresh = false;

    public boolean enabled = true;

    /**
     * Records the multi-role flag in TtsManager and persists it under the checkbox key. Turning it
     * on also forces the non-online voice type; turning it off leaves the type unchanged.
     */
    public final void applyAiEnabled(boolean enabled) {
        TtsManager.getInstance().aiRoleEnabled = enabled;

        if (enabled) {
            TtsSettings.setOnlineType(false);
        }

        TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", enabled);
    }

    /**
     * Reloads voice configs when they are not loaded yet or toneList is missing. With reload true
     * and the menu already built, it only refreshes, so the views are bound once.
     */
    public void bindToneMenu(boolean reload) {
        if (!TtsSettings.loaded || this.toneList == null) {
            NovelRuntime.getAppContext();
            TtsSettings.loadVoiceConfigs();
            this.toneList = VoicePlayManager.getOnlineVoices();
        }

        if (this.toneMenuView != null && reload) {
            this.refreshUi();
            return;
        }

        // If the launcher cache is null, no widgets are bound, but the selection step at the end
        // still runs against whatever toneViews already holds.
        AdCache adCache = ReaderManager.getInstance(NovelRuntime.getAppContext()).launcher;
        if (adCache != null) {
            this.toneMenuView = adCache.getView("GET_TONE_MENU_VIEW", null);

            // Widgets are reached through a tag chain: the menu view's tag is an inner View, and
            // that inner view's tag is the root that gets shown or hidden.
            if (this.toneMenuView.getTag() instanceof View) {
                View menuView = (View) this.toneMenuView.getTag();

                if (menuView.getTag() instanceof ViewGroup) {
                    this.toneMenuRoot = (ViewGroup) menuView.getTag();
                }

                this.toneSelectView = (ViewGroup) menuView.findViewWithTag("tone_select_view");
                this.multiRoleView = (ViewGroup) menuView.findViewWithTag("multi_role_view");

                // Slot order matters because each slot i pairs with slot i+4: selectSpeaker and
                // getToneName reduce indices 4–7 modulo 4 onto the same speaker numbers 0–3.
                this.toneViews = new View[8];

                this.toneViews[0] = this.toneSelectView.findViewWithTag("rl_tone_high_male");
                this.toneViews[1] = this.toneSelectView.findViewWithTag("rl_tone_high_female");
                this.toneViews[2] = this.toneSelectView.findViewWithTag("rl_tone_normal_male");
                this.toneViews[3] = this.toneSelectView.findViewWithTag("rl_tone_normal_female");
                this.toneViews[4] = this.toneSelectView.findViewWithTag("rl_tone_high_male_low");
                this.toneViews[5] = this.toneSelectView.findViewWithTag("rl_tone_high_female_low");
                this.toneViews[6] = this.toneSelectView.findViewWithTag("rl_tone_normal_male_low");
                this.toneViews[7] = this.toneSelectView.findViewWithTag("rl_tone_normal_female_low");


                for (int index = 0; index < this.toneViews.length; ++index) {
                    View root = this.toneViews[index];

                    // Each entry routes to onClick, which finds the index by comparing the clicked
                    // view against this array.
                    root.setOnClickListener(this);

                    if (root instanceof RelativeLayout) {
                        RelativeLayout layout = (RelativeLayout) root;

                        for (int childIndex = 0; childIndex < layout.getChildCount(); ++childIndex) {
                            View child = layout.getChildAt(childIndex);

                            // Labels come from getToneName, so online slots show displayNameOff of
                            // the matching first-four voice.
                            if (child instanceof TextView) {
                                ((TextView) child).setText(this.getToneName(index));
                            }
                        }
                    }
                }

                View layoutMRTRoot = this.multiRoleView.findViewWithTag("layoutMRTRoot");
                View viewLine = this.multiRoleView.findViewWithTag("viewLine");
                TextView textTitle = this.multiRoleView.findViewWithTag("textTitle");

                this.voiceAnimView = (ReaderSettingListener) this.multiRoleView.findViewWithTag("image_voice_anim");
                this.multiRoleSwitch = this.multiRoleView.findViewWithTag("checkbox_muti_role_switch");
                this.subTitleText = this.multiRoleView.findViewWithTag("text_sub_title");
                this.vipTagImage = this.multiRoleView.findViewWithTag("image_user_vip_tag");
                this.tryListenText = this.multiRoleView.findViewWithTag("text_try_listen");
                // Only the switch gets a click listener among the multi-role widgets; the
                // subtitle, VIP tag and try-listen text are updated solely by refreshUi and
                // updateTimeText.
                this.multiRoleSwitch.setOnClickListener(this);
            }
        }

        // A stored speaker of -1 becomes 0. Online voices sit in the upper half of the grid, so an
        // online speaker 2 selects index 2 % 4 + 4 = 6.
        int speaker = Math.max(TtsSettings.getSpeaker(), 0);

        this.selectToneView(TtsSettings.isOnlineType() ? speaker % 4 + 4 : speaker, null);
    }

    /**
     * Schedules a BaseListener wrapping this controller on ReaderThreads with zero delay, so its
     * work runs as a posted task rather than inline.
     */
    public final void postRefresh() {
        int delay = 0;
        ReaderThreads.postDelayedTask(new BaseListener(this), delay);
    }

    public void onResume() {
        // The refresh is posted only while multi-role reading is on; the pending flag is set right
        // after posting.
        if (TtsManager.getInstance().aiRoleEnabled) {
            this.postRefresh();
            this.pendingRefresh = true;
        }
    }

    /**
     * First returns every online entry (indices 4–7) to the unselected color, normal weight and
     * theme background. Then, only if asked and the selected entry is a RelativeLayout, it bolds
     * that entry's text with the selected color. Offline entries 0–3 are never restyled here.
     */
    public final void updateToneColors(boolean highlightSelected) {
        // Reset the online tone entries (indices 4 and up)
        for (int index = 4; index < this.toneViews.length; ++index) {
            View view = this.toneViews[index];

            if (view instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) view;

                for (int childIndex = 0; childIndex < layout.getChildCount(); ++childIndex) {
                    View child = layout.getChildAt(childIndex);
                    if (child instanceof TextView) {
                        TextView textView = (TextView) child;
                        NovelRuntime.getAppContext();
                        textView.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        // Dark theme uses a separate unselected background; light theme uses the
                        // same drawable for selected and unselected.
                        String background = ReaderHelper.isDarkTheme() ? "novel_tts_tone_background_night_unselect" : "novel_tts_tone_background";

                        textView.setBackground(ReaderHelper.getNovelResDrawable(background));
                    }
                }
            }
        }

        if (this.selectedToneGroup != null && highlightSelected && this.selectedToneGroup instanceof RelativeLayout) {
            for (int childIndex = 0; childIndex < this.selectedToneGroup.getChildCount(); ++childIndex) {
                View child = this.selectedToneGroup.getChildAt(childIndex);

                if (child instanceof TextView) {
                    TextView textView = (TextView) child;

                    NovelRuntime.getAppContext();
                    textView.setTextColor(NovelAdUtils.getColorById(R.color.NC1));

                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    String background = ReaderHelper.isDarkTheme() ? "novel_tts_tone_background_night_select" : "novel_tts_tone_background";

                    textView.setBackground(ReaderHelper.getNovelResDrawable(background));
                }
            }
        }
    }

    /**
     * Does nothing until bindToneMenu has built the menu. The checked field of the current state
     * is rewritten from the TTS-enabled flag before it is read.
     */
    public final void refreshUi() {
        if (this.toneMenuView == null) {
            return;
        }

        ToolbarState state = TtsManager.getInstance().getCurrentPlayer();
        state.checked = TextPageController.getInstance().isTtsEnabled();

        if (state.checked) {
            this.multiRoleView.setVisibility(View.VISIBLE);
            this.toneMenuRoot.setVisibility(View.VISIBLE);

            // When the state is not visible, multi-role is shown as off with the fixed promo
            // subtitle, whatever the stored flag says.
            if (!state.visible) {
                this.multiRoleSwitch.setChecked(false);
                this.setAiRoleMode(false);
                this.subTitleText.setText("智能识别小说角色，会员专享特权");
                return;
            }

            this.multiRoleSwitch.setChecked(true);

            // In the selected state, the subtitle appends state.label to a fixed prefix, and the
            // switch mirrors aiRoleEnabled through setAiRoleMode.
            if (state.selected) {
                this.tryListenText.setVisibility(View.GONE);
                this.vipTagImage.setSelected(true);
                this.postRefresh();
                this.subTitleText.setText(Logger.format("会员专享AI多角色朗读特权，还剩下").append(state.label).toString());

                if (TtsManager.getInstance().aiRoleEnabled) {
                    this.setAiRoleMode(true);
                } else {
                    this.setAiRoleMode(false);
                }

                return;
            }

            this.vipTagImage.setSelected(false);
            this.tryListenText.setVisibility(View.VISIBLE);
            int mode = TtsManager.getInstance().resolveStartMode(false);

            // Only start modes 1, 102 and 103 keep the try-listen path; any other mode hides the
            // try-listen text and turns the switch off.
            if (mode != 102 && mode != 1 && mode != 103) {
                this.tryListenText.setVisibility(View.INVISIBLE);
                this.multiRoleSwitch.setChecked(false);
                this.setAiRoleMode(false);
                this.subTitleText.setText("智能识别小说角色，会员专享特权");
                return;
            }

            if (TtsManager.getInstance().aiRoleEnabled) {
                this.setAiRoleMode(true);
                int remainingTime = TtsManager.getInstance().remainingTime;

                // A non-positive cached remaining time is fetched anew: mode 102 asks
                // getLeftTime(true), mode 103 asks getLeftTime(false), and mode 1 keeps the cached
                // value.
                if (remainingTime <= 0) {
                    if (mode == 102) {
                        remainingTime = TtsManager.getInstance().getLeftTime(true);
                    } else if (mode == 103) {
                        remainingTime = TtsManager.getInstance().getLeftTime(false);
                    }
                }

                this.updateTimeText(remainingTime);
                return;
            }

            // Reached when try-listen is possible but multi-role is off; clears the persisted
            // checkbox flag and falls through to setAiRoleMode(false) below.
            TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);
            this.subTitleText.setText("智能识别小说角色，会员专享特权");
        } else {
            this.multiRoleView.setVisibility(View.GONE);
            this.toneMenuRoot.setVisibility(View.GONE);
        }

        // Shared exit for the fallthrough case above and for TTS being off.
        this.setAiRoleMode(false);
    }

    /**
     * The two branches call different methods on voiceAnimView with the same theme index: 1 for
     * dark, 0 for light.
     */
    public void setAiRoleMode(boolean aiRole) {
        if (aiRole) {
            ToolbarState state = TtsManager.getInstance().getCurrentPlayer();

            state.checked = TextPageController.getInstance().isTtsEnabled();

            this.toneMenuRoot.setVisibility(View.VISIBLE);
            this.voiceAnimView.onIndexChanged(ReaderHelper.isDarkTheme() ? 1 : 0);
            this.multiRoleSwitch.setChecked(true);

            if (this.selectedToneGroup != null && this.selectedToneGroup.getChildAt(1) != null) {
                this.selectedToneGroup.getChildAt(1).setVisibility(View.GONE);
            }

            // Clearing the selection lets the false branch later rebuild it from the stored
            // speaker instead of reusing a stale entry.
            this.selectedToneGroup = null;

            NovelMessageBuilder.getInstance().send("NOVEL_MSG_UPDATE_TONE_TEXT", "AI多角色");
        } else {
            this.voiceAnimView.onValueChanged(ReaderHelper.isDarkTheme() ? 1 : 0);
            this.toneMenuRoot.setVisibility(View.GONE);
            this.multiRoleSwitch.setChecked(false);

            // Same index mapping as getCurrentToneName: -1 becomes 0, and online adds 4, so online
            // speaker 3 gives index 7.
            int speaker = TtsSettings.getSpeaker();

            if (speaker == -1) {
                speaker = 0;
            }

            if (TtsSettings.isOnlineType()) {
                speaker += 4;
            }

            String toneName = this.getToneName(speaker);

            NovelMessageBuilder.getInstance().send("NOVEL_MSG_UPDATE_TONE_TEXT", toneName);

            // Restores the marker on the stored speaker's entry only when none is selected. An
            // entry chosen by click stays chosen.
            if (this.selectedToneGroup == null && this.toneViews[speaker] instanceof ViewGroup) {
                this.selectedToneGroup = (ViewGroup) this.toneViews[speaker];
            }

            if (this.selectedToneGroup != null && this.selectedToneGroup.getChildAt(1) != null) {
                this.selectedToneGroup.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a grid index. For 0–3 it stores a non-online speaker and reports "0". For 4–7 it
     * stores the online type and reports "1" with the index reduced modulo 4, so index 7 reports
     * "1","3" and saves speaker "3". Either way it clears the TTS AI role before saving the
     * speaker and refreshing the reader.
     */
    public final void selectSpeaker(int speaker) {
        if (speaker <= 3) {
            // The AdCache mode is set only for offline picks and only when BitmapUtil reports
            // state 0.
            if (BitmapUtil.getState(NovelRuntime.getAppContext()) == 0) {
                AdCache adCache = ReaderManager.getInstance(NovelRuntime.getAppContext()).launcher;

                if (adCache != null) {
                    adCache.setMode(1);
                }
            }

            TtsSettings.setOnlineType(false);

            NovelMessageBuilder.getInstance().selectedMultiRoles("0", String.valueOf(speaker));
        } else {
            TtsManager.getInstance().saveSpeakerType(true);

            speaker %= 4;

            TtsSettings.setOnlineType(true);

            NovelMessageBuilder.getInstance().selectedMultiRoles("1", String.valueOf(speaker));
        }

        TtsManager.getInstance().setAiRole(false);

        TtsSettings.setStringConfig("speaker", speaker + "");

        ReaderHolder.getInstance().refresh();
    }

    /**
     * Only the text "true", in any letter case, selects the online half. With stored speaker 5 and
     * "true", the position is 5 % 4 + 4 = 5; with "false" it is 1.
     */
    public void applyAiSetting(String content) {
        boolean aiEnabled = Boolean.parseBoolean(content);
        int position = Math.max(0, TtsSettings.getSpeaker()) % 4;

        if (aiEnabled) {
            position += 4;
        }

        selectSpeaker(position);

        if (position < this.toneViews.length) {
            View toneView = this.toneViews[position];

            if (toneView instanceof ViewGroup) {
                ViewGroup view = (ViewGroup) toneView;

                // Turns multi-role off before reselecting, so the grid marker is not hidden again
                // by setAiRoleMode(true).
                if (TtsManager.getInstance().aiRoleEnabled) {
                    applyAiEnabled(false);
                    postRefresh();
                }

                selectToneView(position, view);
            }
        }
    }

    /**
     * Loads voice configs on first use so toneList is filled before any label lookup; the listener
     * is created here and recreated lazily in applyTone.
     */
    public AiRoleToneController() {
        if (!TtsSettings.loaded) {
            NovelRuntime.getAppContext();
            TtsSettings.loadVoiceConfigs();
        }

        this.toneList = VoicePlayManager.getOnlineVoices();

        this.toneListener = new ToneDialogHelper(this, null);
    }

    public static AiRoleToneController getInstance() {
        if (instance == null) {
            synchronized (AiRoleToneController.class) {
                if (instance == null) {
                    instance = new AiRoleToneController();
                }
            }
        }

        return instance;
    }

    // Static entry point for refreshUi()
    public static void updateUi(AiRoleToneController controller) {
        controller.refreshUi();
    }

    // Static entry point for applyAiEnabled(boolean)
    public static void updateAiEnabled(AiRoleToneController controller, boolean enabled) {
        controller.applyAiEnabled(enabled);
    }

    public void applyTone(int speaker, boolean aiRole) {

        ReaderHolder.getInstance().stopSpeaking();

        applyAiEnabled(false);

        // Assumes the reader controller instance is a ReaderPresenter; without a voice player
        // nothing starts, but speech has already been stopped and multi-role turned off.
        ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;

        if (readerPresenter.voicePlayer != null) {

            if (this.toneListener == null) {
                this.toneListener = new ToneDialogHelper(this, null);
            }

            readerPresenter.voicePlayer.startTone(speaker, this.toneListener, aiRole);
        }

    }

    /**
     * Uses the static singleton rather than this. It clears any listener registered under this
     * class, then re-registers and schedules playback only when the current player's selected flag
     * is false.
     */
    public final void notifyToneChanged(int leftTime, int mode) {
        TtsManager.getInstance().removeListenerByClass(instance.getClass());
        if (!TtsManager.getInstance().getCurrentPlayer().selected) {
            TtsManager.getInstance().addListener(instance);
            TtsManager.getInstance().playAfterDelay(leftTime, mode);
        }
    }

    /**
     * Needs at least four voices. Indices below 4 use displayName, and higher indices use
     * displayNameOff of index % 4, so 5 reads toneList[1].displayNameOff. A negative index or a
     * short list gives an empty string.
     */
    public final String getToneName(int speaker) {

        if (speaker >= 0 && this.toneList != null && this.toneList.size() >= 4) {

            return speaker < 4 ? (this.toneList.get(speaker)).displayName : this.toneList.get(speaker % 4).displayNameOff;

        }

        return "";

    }

    public String getCurrentToneName() {

        String toneName = "";

        int speaker;

        boolean isMulti = TextPageController.getInstance().isTtsEnabled() && TtsManager.getInstance().aiRoleEnabled;

        // The multi-role label is reported only when TTS is on, the flag is set and BitmapUtil
        // reports ready; otherwise the stored speaker's tone name is used.
        if (isMulti && BitmapUtil.isReady(NovelRuntime.getAppContext())) {

            toneName = "AI多角色";

        } else {

            speaker = TtsSettings.getSpeaker();

            if (speaker == -1) {
                speaker = 0;
            }

            if (TtsSettings.isOnlineType()) {
                speaker += 4;
            }

            toneName = this.getToneName(speaker);

        }

        return toneName;

    }

    @Override
    public void onTick2(int mode, int seconds) {

        this.updateTimeText(seconds);

    }

    public void updateTimeText(int seconds) {

        if (this.subTitleText == null) {
            return;
        }

        // Splits seconds into minutes and remainder, so 125 gives 2 and 5. The last flag is true
        // in the light theme.
        CharSequence timeText = ReaderUtils.buildCountdownText(seconds / 60, seconds % 60, !ReaderHelper.isDarkTheme());

        this.subTitleText.setText(timeText);

    }

    /**
     * A null view falls back to toneViews[speaker] when the index is in range. Reselecting the
     * current entry is a no-op, which stops refreshUi from running twice.
     */
    public final void selectToneView(int speaker, ViewGroup toneView) {
        if (toneView == null && speaker >= 0 && speaker < this.toneViews.length) {
            View view = this.toneViews[speaker];

            if (view instanceof ViewGroup) {
                toneView = (ViewGroup) view;
            }
        }

        if (toneView != null && this.selectedToneGroup != toneView) {
            boolean isOnline = speaker > 3;
            ViewGroup selectedToneGroup = this.selectedToneGroup;

            this.selectedToneGroup = toneView;

            if (selectedToneGroup != null && selectedToneGroup.getChildAt(1) != null) {
                selectedToneGroup.getChildAt(1).setVisibility(View.GONE);

                // Resets only children from index 4 up; children 0–3 of the old entry keep their
                // styling.
                for (int j = 4; j < selectedToneGroup.getChildCount(); ++j) {
                    View child = selectedToneGroup.getChildAt(j);

                    if (child instanceof TextView) {
                        TextView view = (TextView) child;

                        NovelRuntime.getAppContext();
                        view.setTextColor(NovelAdUtils.getColorById(R.color.NC3));

                        if (isOnline) {
                            view.setBackground(ReaderHelper.getNovelResDrawable(ReaderHelper.isDarkTheme() ? "novel_tts_tone_background_night_unselect" :
                                    "novel_tts_tone_background"));
                        }
                    }
                }
            }

            // Online selections get highlighted; offline ones leave every online entry in the
            // reset style.
            this.updateToneColors(isOnline);
            this.refreshUi();
        }
    }

    @Override
    public void onFinished(int errorcode) {

        TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);

        int speaker = -1;

        if (errorcode == 102) {

            speaker = 1;

            this.applyTone(speaker, false);

        } else if (errorcode == 103) {

            speaker = 2;
            this.applyTone(speaker, false);
        }
        this.refreshUi();
    }

    @Override
    public void onClick(View target) {

        ClickTracker.trackClick(target);

        if (target == this.multiRoleSwitch) {

            ToolbarState currentState = TtsManager.getInstance().getCurrentPlayer();

            currentState.checked = TextPageController.getInstance().isTtsEnabled();

            // If the state is not visible, the tap's toggle is undone and nothing else changes.
            if (currentState.visible) {

                if (TtsManager.getInstance().aiRoleEnabled) {

                    NovelMessageBuilder.getInstance().clickMultiRoles(String.valueOf(false));

                    this.applyAiEnabled(false);
                    this.postRefresh();

                    TtsManager.getInstance().setAiRole(false);
                    // Restores the voice type that was saved into the multi-offline setting when
                    // multi-role was switched on (see the enable path below).
                    TtsSettings.setOnlineType(TtsSettings.isMultiOfflineType());

                    this.refreshUi();

                    boolean selected = false;

                    // Scans only indices 4–7, so the returned highlight is true only when the
                    // selected entry is an online one.
                    if (this.selectedToneGroup != null) {

                        int index = 4;

                        while (true) {

                            if (index >= this.toneViews.length) {
                                break;
                            }

                            View view = this.toneViews[index];

                            if (view == this.selectedToneGroup) {
                                selected = true;
                                break;
                            }

                            index++;
                        }
                    }

                    this.updateToneColors(selected);

                    ReaderHolder.getInstance().refresh();

                } else {

                    NovelMessageBuilder.getInstance().clickMultiRoles(String.valueOf(true));

                    // The value is a start mode, not a voice index. 0 keeps multi-role off; values
                    // below 101 are passed to applyTone as a speaker with multi-role requested;
                    // 101 and above turn multi-role on directly.
                    int speaker = TtsManager.getInstance().resolveStartMode(false);

                    boolean online = false;

                    this.updateToneColors(online);

                    if (speaker == 0) {

                        this.applyAiEnabled(false);
                        this.refreshUi();

                        ReaderHolder.getInstance().refresh();

                    } else {

                        if (speaker < 101) {

                            this.applyTone(speaker, true);

                        } else {

                            // Saves the current online flag so the disable path can restore it,
                            // before applyAiEnabled(true) forces the non-online type.
                            TtsSettings.setMultiOfflineType(TtsSettings.isOnlineType());

                            TtsManager.getInstance().setAiRole(true);

                            this.applyAiEnabled(true);

                            int remainingTime = 0;

                            // Only modes 102 and 103 fetch a left time and register the countdown;
                            // any other mode of 101 or above just refreshes.
                            if (speaker == 102) {

                                remainingTime = TtsManager.getInstance().getLeftTime(true);

                                this.notifyToneChanged(remainingTime, speaker);

                            } else if (speaker == 103) {

                                remainingTime = TtsManager.getInstance().getLeftTime(false);

                                this.notifyToneChanged(remainingTime, speaker);

                            }

                            this.refreshUi();

                            ReaderHolder.getInstance().refresh();

                        }

                    }

                }

                // Stored after either toggle direction, but only when the state was visible.
                TtsManager.getInstance().saveBoolean("key_tts_isSwitchClickOpen", true);

            } else {
                this.multiRoleSwitch.setChecked(false);
            }
        } else {
            // Tapping the entry that is already selected does nothing.
            if (this.selectedToneGroup == target) {
                return;
            }

            for (int index = 0; index < this.toneViews.length; ++index) {
                View view = this.toneViews[index];

                if (view instanceof ViewGroup) {
                    ViewGroup clickedView = (ViewGroup) view;

                    if (target == view) {
                        // Multi-role is turned off before the speaker changes, so the new tone
                        // replaces the multi-role voice.
                        if (TtsManager.getInstance().aiRoleEnabled) {
                            this.applyAiEnabled(false);
                            this.postRefresh();
                        }

                        this.selectSpeaker(index);
                        this.selectToneView(index, clickedView);
                        return;
                    }
                }
            }
        }
    }
}
