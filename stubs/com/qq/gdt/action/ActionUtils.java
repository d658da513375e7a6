// Stand-in for Tencent GDT's user action helpers (com.qq.gdt.action).
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER:" + method + ":" + success);
    }
}
