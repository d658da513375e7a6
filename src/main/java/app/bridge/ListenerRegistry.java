/*
 * Keeps, for each event name, the ids of the listeners registered for it, keyed by the name after
 * AppBrandUtils.addHostEventPrefix. register adds an id at most once per key. unregister removes
 * the id and deletes the key once its list is empty, so the map holds only non-empty lists.
 */
package app.bridge;

import android.os.SystemClock;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import app.core.base.runtime.feature.permission.AppBrandUtils;

public class ListenerRegistry implements ListenerRegistrar {
	public ConcurrentHashMap<String, Vector<String>> listenersByKey = new ConcurrentHashMap<>();

	static {
		SystemClock.elapsedRealtime();
	}

	@Override
	public void register(String listener, String lister) {
		String key = AppBrandUtils.addHostEventPrefix(lister);
		Vector<String> listenerIds = this.listenersByKey.get(key);
		if (listenerIds == null) {
			listenerIds = new Vector<>();
			this.listenersByKey.put(key, listenerIds);
		} else {
			// A linear scan skips duplicates, so registering the same id twice leaves one entry.
			for (String id : listenerIds) {
				if (id.equals(listener)) {
					return;
				}
			}
		}

		listenerIds.add(listener);
	}

	@Override
	public void unregister(String listener, String lister) {
		String key = AppBrandUtils.addHostEventPrefix(lister);
		Vector<String> listenerIds = this.listenersByKey.get(key);
		if (listenerIds == null) {
			return;
		}

		for (String id : listenerIds) {
            if (id.equals(listener)) {
                listenerIds.remove(listener);
                break;
            }
        }

		if (listenerIds.size() == 0) {
			this.listenersByKey.remove(key);
		}

	}
}
