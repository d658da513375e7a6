/*
 * Declares an abstract base for media clip management with an empty callback interface.
 */
package app.bridge;

/**
 * 媒体剪辑管理
 */
public abstract class ClipManagerBase {

    public interface ClipCallback {

    }
}
