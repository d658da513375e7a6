// Stand-in for Sensors Analytics' dynamic super properties hook (com.sensorsdata.analytics.android.sdk).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
