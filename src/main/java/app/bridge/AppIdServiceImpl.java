/*
 * Registered service that reports the current app's id as its name, read from the application
 * singleton's app info once a context is confirmed present.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.bridge.service.ServiceRegistration;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import app.activity.proxy.AppBrandApplication;

@ServiceRegistration
public class AppIdServiceImpl extends AppIdService {
    public AppIdServiceImpl(@NotNull BaseComponent context) {
        super(context);
    }

    @NonNull
    @Override
    public String getName() {
        // Without an attached context it throws a bare NullPointerException before touching the
        // singleton.
        if (getContext() == null) {
            throw new NullPointerException();
        }
        return AppBrandApplication.getInstance().getAppInfo().getAppId();
    }
}
