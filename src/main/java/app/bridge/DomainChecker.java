package app.bridge;

import android.net.Uri;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import service.context.BaseService;
import service.context.HostContext;

/**
 * Whether a program may connect to a url: sockets only over ws:// or wss:// to a named host,
 * requests only over http:// or https://.
 */
public final class DomainChecker extends BaseService<HostContext> {
    public DomainChecker(@NotNull HostContext context) {
        super(context);
    }

    public boolean isSafeDomain(@NotNull String type, @Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(uri.getHost()) || scheme == null) {
            return false;
        }
        if ("socket".equals(type)) {
            return "ws".equals(scheme) || "wss".equals(scheme);
        }
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
