/*
 * Lazily created singleton that passes a service name and data string to
 * ReaderManager.invokeService, using the application context from NovelRuntime, and returns
 * whatever object that call yields.
 */
package app.reader.tts.messaging;

import reader.manager.ReaderManager;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class ConfigStore {
    public static ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public final Object getConfig(String name, String data) {
        return ReaderManager.getInstance(NovelRuntime.getAppContext()).invokeService(name, data);
    }
}
