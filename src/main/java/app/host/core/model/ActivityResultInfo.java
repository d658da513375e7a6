package app.host.core.model;

/**
 * What the host made of an activity result: nothing until a handler sets it.
 */
public class ActivityResultInfo {
}
