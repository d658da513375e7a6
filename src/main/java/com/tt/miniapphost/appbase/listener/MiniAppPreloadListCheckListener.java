package com.tt.miniapphost.appbase.listener;

// Told the outcome of checking a list of mini programs to preload.
public interface MiniAppPreloadListCheckListener {
}
