package app.novel.core.bridge;

/** A step of the novel bridge's start (the page bridge's plugin load) run on the UI thread. */
public interface NovelBridgeListener extends Runnable {
}
