package novel.sdk.core.base.storage.impl.files;

import android.content.Context;

/**
 * Where the novel SDK keeps its files: the host hands over a provider that names the directory for
 * each kind of file.
 */
public final class NovelStorage {

    private static volatile NovelStorage instance;

    public Context context;
    public PathProvider pathProvider;

    private NovelStorage() {
    }

    public static NovelStorage getInstance() {
        if (instance == null) {
            synchronized (NovelStorage.class) {
                if (instance == null) {
                    instance = new NovelStorage();
                }
            }
        }
        return instance;
    }

    public void init(Context context, PathProvider provider) {
        this.context = context.getApplicationContext();
        this.pathProvider = provider;
    }

    /** Names the directory for a kind of file. */
    public interface PathProvider {
        String getPath(String type);
    }
}
