package com.bytedance.miniapp;

/**
 * A renderer the host makes for a mini-program page (WebViewHost.createRenderer); the runtime
 * calls none of its members here.
 */
public interface Renderer {
}
