package app.novel.core.runtime;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The services the novel SDK looks up by name; UBC is provided here.
 */
public final class ActivityHolder {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(UBCManager.SERVICE_REFERENCE, new UBCManager());
    }

    private ActivityHolder() {
    }

    public static synchronized Object getService(String name) {
        return SERVICES.get(name);
    }
}
