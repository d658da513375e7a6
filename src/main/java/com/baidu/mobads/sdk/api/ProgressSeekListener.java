/*
 * Connects a SeekBar to a CpuVideoView's player: user drags seek the video to the bar's progress
 * value, and releasing the bar records a ClickTracker event.
 */
package com.baidu.mobads.sdk.api;

import android.widget.SeekBar;

import lib.stats.tracker.click.ClickTracker;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final CpuVideoView cpuVideoView;

   public ProgressSeekListener(CpuVideoView view) {
      cpuVideoView = view;
   }

   @Override
   public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Progress changes made in code are skipped so they do not cause seeks.
      if(fromUser) {
         cpuVideoView.mVideoView.seekTo(progress);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar bar) {
      ClickTracker.track(bar);
   }
}
