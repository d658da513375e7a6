// Stand-in for the AppLog SDK's conversion events (GameReportHelper), under the name the code
// imports: the events are kept in memory, nothing is sent.
package app.thirdparty.applog;

import java.util.ArrayList;
import java.util.List;

public class AppLogSdk {
    public static final List<String> events = new ArrayList<>();

    public static void onRegister(String method, boolean success) {
        events.add("register:" + method + ":" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, boolean success, int amount) {
        events.add("purchase:" + type + ":" + name + ":" + amount + ":" + success);
    }

    public static void onExit(String reason, boolean success) {
        events.add("exit:" + success);
    }
}
