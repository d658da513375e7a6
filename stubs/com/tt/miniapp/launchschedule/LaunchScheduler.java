package com.tt.miniapp.launchschedule;

/**
 * Stand-in for the mini-program engine's launch scheduler (not rebuilt): the launch steps tell it
 * when the environment is ready; with no engine to go on with, it only hears it.
 */
public class LaunchScheduler {
    public void onEnvironmentReady() {
    }
}
