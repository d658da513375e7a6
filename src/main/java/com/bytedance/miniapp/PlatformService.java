package com.bytedance.miniapp;

import app.bridge.PreloadListener;

/**
 * The platform's service in the mini-program service registry (app.bridge.ServiceRegistry); it
 * declares nothing the registry's callers use.
 */
public class PlatformService implements PreloadListener {
}
