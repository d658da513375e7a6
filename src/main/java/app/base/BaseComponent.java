/*
 * Abstract host context that gives each instance a random UUID string when constructed; subclasses
 * must supply a non-null AppInfo bridge.
 */
package app.base;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.AppInfo;

import service.context.HostContext;

import java.util.UUID;

public abstract class BaseComponent implements HostContext {

    public String uuid;

    public BaseComponent() {
        uuid = UUID.randomUUID().toString();
    }

    public String getUuid() {
        return uuid;
    }

    @NonNull
    public abstract AppInfo getBridge();

}
