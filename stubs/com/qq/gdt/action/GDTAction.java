// Stand-in for Tencent GDT's user action SDK (com.qq.gdt.action): actions are kept in memory.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static String userActionSetId;
    public static final List<String> actions = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        GDTAction.userActionSetId = userActionSetId;
    }

    public static void logAction(String action) {
        actions.add(action);
    }
}
