package app.bridge;

public interface PageStore {

    PageCache.Meta get(String path);

    long size();

    void clear();

    boolean isOpen();

    void close();
}
