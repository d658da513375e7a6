// Stand-in for Pinduoduo's attribution events (com.xunmeng.pap.action): kept in memory.
package com.xunmeng.pap.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each action as a text line in a list and reports nothing.
 */
public class PAPActionHelper {
    public static final List<String> actions = new ArrayList<>();

    public static void onEventRegister(int type, boolean success) {
        actions.add("register:" + type + ":" + success);
    }

    public static void onEventOrderWay(int type, long amount, boolean success) {
        actions.add("order:" + type + ":" + amount + ":" + success);
    }
}
