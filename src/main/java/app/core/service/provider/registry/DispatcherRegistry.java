package app.core.service.provider.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.core.common.factory.ObjectFactory;

/**
 * Collects the items that its providers make. Each getInstance() hands out a registry of its own,
 * so the interceptor list and the dispatcher list that RouteDispatcher fills never mix.
 */
public class DispatcherRegistry {
    public final List<ObjectFactory> providers = new ArrayList<>();

    public static DispatcherRegistry getInstance() {
        return new DispatcherRegistry();
    }

    public void addProvider(ObjectFactory provider) {
        if (provider != null) {
            providers.add(provider);
        }
    }

    /**
     * Every provider is asked again on each call; a provider that makes a collection adds all its
     * items, in order, and one that makes a single object adds that object.
     */
    public List getProviders() {
        List items = new ArrayList();
        for (ObjectFactory provider : providers) {
            Object made = provider.get();
            if (made instanceof Collection) {
                items.addAll((Collection) made);
            } else if (made != null) {
                items.add(made);
            }
        }
        return items;
    }
}
