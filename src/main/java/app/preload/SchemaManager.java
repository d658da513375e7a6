/*
 * Parses schema strings into entities with a shared cache, and starts background validation of a
 * schema that reports to a dialog bound to an activity.
 */
package app.preload;

import android.app.Activity;

import com.tt.miniapphost.entity.MicroSchemaEntity;

import java.util.concurrent.ConcurrentHashMap;

import app.bridge.ConfigReader;
import app.bridge.Single;
import app.bridge.ThreadPools;
import com.bytedance.miniapp.Provider;

public class SchemaManager {

    /**
     * Keyed by the raw schema string; entries are never removed, so the cache grows with each
     * distinct schema parsed.
     */
    public static ConcurrentHashMap<String, MicroSchemaEntity> schemaCache = new ConcurrentHashMap<>();

    public static MicroSchemaEntity getSchema(String schema) {
        if (schema != null) {
            if (schemaCache.containsKey(schema)) {
                return schemaCache.get(schema);
            } else {
                MicroSchemaEntity schemaEntity = MicroSchemaEntity.parseFromSchema(schema);
                // A failed parse is not cached, so the same bad schema is parsed again on every
                // call.
                if (schemaEntity != null) {
                    schemaCache.put(schema, schemaEntity);
                }
                return schemaEntity;
            }
        }
        return null;
    }

    /**
     * Does nothing when the activity is null or when the test-channel switch read from
     * ConfigReader equals 1.
     */
    public static void validateSchema(Activity activity, String schema) {
        boolean hasActivity = activity != null;
        if (hasActivity) {
            boolean validationDisabled = ConfigReader.getSetting(activity, 1, new Enum[]{Provider
                    .TT_TMA_SWITCH, Provider.TmaSwitch.DISABLE_SCHEMA_REMOTE_VALIDATION_FOR_TEST_CHANNEL}) == 1;
            if (!validationDisabled) {
                // Validation runs on the background scheduler, and its result is delivered to an
                // ActivityDialog for this activity on the serial scheduler.
                Single.create(new SchemaValidationTask(schema)).subscribeOn(ThreadPools.getBackgroundScheduler()).observeOn(ThreadPools.getSerialScheduler()).subscribe(new ActivityDialog(activity));
            }
        }
    }
}
