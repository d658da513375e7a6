package com.tt.miniapphost.entity;

// Why a feature is turned off for the host.
public class DisableStateEntity {
}
