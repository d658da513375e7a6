package com.bytedance.miniapp;

import app.bridge.ApiCallback;

/**
 * The host event service under the obfuscated name app.api.HostEventCtrl looks it up by in the
 * service registry (app.bridge.ServiceRegistry); nothing registers one, so host events get no
 * handler.
 */
public interface ns extends ApiCallback {
}
