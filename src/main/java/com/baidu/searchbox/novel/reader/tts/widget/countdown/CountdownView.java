/*
 * Builds the list of text-to-speech countdown choices: off, stop at chapter end, or a timer of 15
 * to 120 minutes. The selected index lives in the shared CountdownState.duration, so it survives a
 * rebuild of this view, and the running CountDownTimer lives there too; this view only attaches
 * timerListener to it. A tap cancels any timer, stores the index, starts a new timer for minute
 * choices and may resume playback. Timer ticks then rewrite the selected row's text with the
 * remaining time.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import reader.playback.ReaderPlayback;

import java.util.ArrayList;
import java.util.List;

import app.reader.voice.VoiceController;
import app.tts.countdown.CountdownState;
import app.tts.countdown.CountdownTimerTask;
import app.reader.stat.TtsReportLogger;
import lib.stats.tracker.click.ViewClickTracker;

public class CountdownView extends LinearLayout implements View.OnClickListener {
    /**
     * Parallel to minuteOptions by index: 0 is off (-1), 1 is chapter end (0), and 2 to 6 are
     * minute timers.
     */
    public String[] labels = {"不开启", "听完本章", "15分钟", "30分钟", "60分钟", "90分钟", "120分钟"};
    public int[] minuteOptions = {-1, 0, 15, 30, 60, 90, 120};
    public CountdownItemView selectedItem;
    public List<CountdownItemView> itemViews;
    /**
     * True while a minute timer started here is counting; a cancel only runs reset when this is
     * set.
     */
    public boolean timerRunning;
    public CountdownTimerTask.CountdownCallback timerListener = new CountdownTimerTask.CountdownCallback() {
        @Override
        public void onCountdown(String remainingTime, long remainSeconds, boolean canceled) {
            // A cancelled timer drops back to index 0 and shows that row's own label.
            if (canceled) {
                if (timerRunning) {
                    reset();
                }
                timerRunning = false;
                setSelectedIndex(0);
                updateCountdown(null, 0L, false);
            } else {
                updateCountdown(remainingTime, remainSeconds, false);
                if (remainSeconds <= 1) {
                    timerRunning = false;
                }
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context,
                         AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        itemViews = new ArrayList<>(labels.length);
        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            CountdownItemView countdownItemView = new CountdownItemView(getContext());
            countdownItemView.setCountdownProperty(label);
            // The row matching the stored index shows the current countdown text instead of its
            // label.
            if (i == CountdownState.duration) {
                countdownItemView.updateState(CountdownState.getCurrentText(), true);
                selectedItem = countdownItemView;
            } else {
                countdownItemView.updateState(null, false);
            }
            countdownItemView.setOnClickListener(this);
            itemViews.add(countdownItemView);
            addView(countdownItemView);
        }

        // Only indices 2 and up are minute timers, so only then is timerListener reattached to the
        // task that CountdownState.startTimer(0L) returns, if it returns one.
        if (CountdownState.duration > 1) {
            CountdownTimerTask task = CountdownState.startTimer(0L);
            if (task != null) {
                task.callback = timerListener;
            }
        }
    }

    public void restoreState() {
        setSelectedIndex(CountdownState.duration);
        updateCountdown(CountdownState.currentText, 0L, false);
    }

    public final void cancelTimer() {
        CountDownTimer timerTask = CountdownState.timer;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerRunning = false;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.trackClick(view);
        for (int i = 0; i < labels.length; i++) {
            CountdownItemView itemView = itemViews.get(i);
            if (view == itemView) {
                selectedItem = itemView;
                String minuteText;
                cancelTimer();
                CountdownState.duration = i;
                // Indices 0 and 1 start no timer: the row shows its own label and the shared
                // display text is set to the chapter marker.
                if (i == 0 || i == 1) {
                    updateCountdown(null, 0L, false);
                    minuteText = "本章";
                    CountdownState.updateDisplay(minuteText);
                } else {
                    int minutes = minuteOptions[i];
                    minuteText = minutes + ":00";
                    // For example, index 3 gives 30, shown as 30:00, and 30 * 60 * 1000 =
                    // 1,800,000 ms as the timer length.
                    int minutes2milli = minutes * 60 * 1000;
                    updateCountdown(minuteText, minutes2milli, true);
                }
                //判断定时是否触发播放
                if (!VoiceController.getInstance().isVoiceAvailable()) {
                    // Only when voice is unavailable does a choice also start playback, move to
                    // the next chapter or resume, depending on the play state.
                    if (ReaderPlayback.getInstance().state == ReaderPlayback.PlayState.STOP) {
                        VoiceController.getInstance().startVoice();
                    } else if (ReaderPlayback.getInstance().state == ReaderPlayback.PlayState.STOP_WITH_CHAPTER_END) {
                        VoiceController.getInstance().playNextChapter();
                    } else if(ReaderPlayback.getInstance().state == ReaderPlayback.PlayState.PAUSE) {
                        VoiceController.getInstance().resumeTask();
                    }
                }
                TtsReportLogger.getInstance().reportTimingSelected(String.valueOf(i));
            } else {
                // Every row except the tapped one is unselected and shows its default label.
                itemView.updateState(null, false);
            }
        }
    }

    public void updateCountdown(final String countdownText, final long timeDur, final boolean startTimer) {
        if (selectedItem != null) {
            // The chapter marker is shown as the end-of-chapter label rather than as a time.
            if ("本章".equals(countdownText)) {
                selectedItem.updateState("听完本章", true);
            } else {
                selectedItem.updateState(countdownText, true);
            }
        }
        if (startTimer) {
            timerRunning = true;
            // The shared timer is cancelled first so the old countdown stops ticking beside the
            // new one.
            CountDownTimer timerTask = CountdownState.getTimer();
            if (timerTask != null) {
                timerTask.cancel();
            }

            CountdownTimerTask task = CountdownState.startTimer(timeDur);
            task.callback = timerListener;
            task.start();
        }
    }

    public void setSelectedIndex(int index) {
        CountdownState.duration = index;
        // The index is stored even when it is out of range. The selection only moves when a row
        // exists at that index, and the old row is unselected with an empty title, which falls
        // back to its label.
        if (itemViews != null && itemViews.size() > index) {
            if (selectedItem != null) {
                selectedItem.updateState("", false);
            }
            selectedItem = itemViews.get(index);
        }
    }

    public void reset() {
        cancelTimer();
        // Clears the timer, the index and the selected row's text (empty falls back to its label)
        // without moving selectedItem.
        CountdownState.duration = 0;
        updateCountdown("", 0L, false);
    }

}
