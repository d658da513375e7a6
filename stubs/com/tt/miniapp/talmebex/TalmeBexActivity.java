package com.tt.miniapp.talmebex;

import android.app.Activity;

/**
 * Stand-in for the mini-program engine's test-link page (not rebuilt): the activity that
 * FinishActivityTask closes; nothing opens it here.
 */
public class TalmeBexActivity extends Activity {
}
