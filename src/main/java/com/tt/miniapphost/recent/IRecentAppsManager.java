package com.tt.miniapphost.recent;

// The host's list of recently used mini programs.
public interface IRecentAppsManager {
}
