package com.tt.miniapphost.entity;

// One opening of a mini program, as the host lists recent launches.
public class AppLaunchInfo {
}
