package app.bridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

/**
 * Which restricted APIs (those whose registry entry asks for permission) the running program may
 * call: the ones the host granted it. None is granted until the host grants it.
 */
public final class PermissionService extends BaseService<HostContext> {
    private final Set<String> grantedApis = Collections.synchronizedSet(new HashSet<>());

    public PermissionService(@NotNull HostContext context) {
        super(context);
    }

    public boolean hasPermission(@NotNull String apiName) {
        return grantedApis.contains(apiName);
    }

    public void grant(@NotNull String apiName) {
        grantedApis.add(apiName);
    }
}
