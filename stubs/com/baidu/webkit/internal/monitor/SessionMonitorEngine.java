/*
 * Stand-in for the Sailor kernel's session monitor (not served): it counts bridge invocations and
 * sends nothing.
 */
package com.baidu.webkit.internal.monitor;

public class SessionMonitorEngine {
    private static final SessionMonitorEngine INSTANCE = new SessionMonitorEngine();

    public int bridgeInvocations;

    public static SessionMonitorEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void recordSearchBoxJsBridgeInvoked(String scheme) {
        bridgeInvocations++;
    }
}
