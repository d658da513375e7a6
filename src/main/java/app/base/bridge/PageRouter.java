package app.base.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.entity.MicroSchemaEntity;

/**
 * The host's router for mini-program pages, when it has one: true when it handled the schema.
 */
public interface PageRouter {
    boolean handleSchema(@Nullable MicroSchemaEntity info);
}
