package app.novel.sdk.wire;

/**
 * Marker of the runtime's messages and their builders.
 */
public interface JsonModel {
}
