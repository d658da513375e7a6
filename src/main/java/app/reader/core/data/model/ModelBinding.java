package app.reader.core.data.model;

/**
 * What a presenter task is bound to (ListenerWrapper stands for the player controller).
 */
public interface ModelBinding {
}
