/*
 * A single AppbrandSupport delegates to its Impl. The Impl builds a schema from an app id when
 * needed, then checks that AppbrandContext has an application and that the schema parses. It then
 * starts the container activity in a new task with the schema and any extras. Each call returns
 * whether an activity was started.
 */
package com.tt.miniapphost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tt.miniapphost.entity.MicroSchemaEntity;

/**
 * Opens mini programs: checks the schema and starts the container activity with it.
 */
public class AppbrandSupport {

    /**
     * The protocol put in schemas built from a bare app id.
     */
    public static final String DEFAULT_PROTOCOL = "sslocal";

    private static final AppbrandSupport sInstance = new AppbrandSupport();

    private final Impl impl = new Impl();

    public static AppbrandSupport inst() {
        return sInstance;
    }

    public Impl getImpl() {
        return impl;
    }

    public boolean openAppbrand(String schema) {
        return impl.openAppbrand(schema);
    }

    public static class Impl {

        /**
         * False, and nothing opens, before AppbrandContext.init or for a schema that names no mini
         * program.
         */
        public boolean openAppbrand(String schema) {
            return open(schema, null);
        }

        public boolean openAppbrand(String appId, Bundle extras) {
            // A null or empty app id returns false without logging or building a schema.
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            String schema = new MicroSchemaEntity.Builder().protocol(DEFAULT_PROTOCOL)
                    .host(MicroSchemaEntity.Host.MICROAPP).appId(appId).build().toSchema();
            return open(schema, extras);
        }

        private boolean open(String schema, Bundle extras) {
            Context context = AppbrandContext.getInst().getApplicationContext();
            // A missing application (init not yet run) and an unparsable schema are both logged
            // with the schema and return false.
            if (context == null || MicroSchemaEntity.parseFromSchema(schema) == null) {
                AppBrandLogger.e("AppbrandSupport", "openAppbrand fail schema:", schema);
                return false;
            }
            Intent intent = new Intent(context, MiniAppContainerActivity.class);
            intent.putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, schema);
            if (extras != null) {
                // The extras go in as one Bundle under their own key, not merged into the intent's
                // own extras.
                intent.putExtra(MiniAppContainerActivity.EXTRA_EXTRAS, extras);
            }
            // Needed because the context is the Application, not an activity; starting an activity
            // from such a context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
