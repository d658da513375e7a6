package app.box.novel.event.data;

/**
 * Posted on the novel bus once the host has finished starting the novel SDK.
 */
public class InitEvent {
}
