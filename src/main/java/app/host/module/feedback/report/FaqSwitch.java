package app.host.module.feedback.report;

import org.json.JSONObject;

/**
 * The report entry of the FAQ pages, as the program's FAQ list sets it ("report": the question id that
 * opens the report page and the report option type that leads back to the FAQ); off until a list
 * that has one is loaded.
 */
public class FaqSwitch {
    private static volatile boolean enabled;
    private static volatile long itemId = -1L;
    private static volatile int faqType = -1;

    public static void update(JSONObject report) {
        enabled = report != null;
        itemId = report == null ? -1L : report.optLong("item_id", -1L);
        faqType = report == null ? -1 : report.optInt("faq_type", -1);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static long getItemId() {
        return itemId;
    }

    public static int getFaqType() {
        return faqType;
    }
}
