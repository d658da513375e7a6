package app.ui.dialog;

/**
 * Declares no members and is kept only as a type.
 */
public abstract class AlertPositionMap {

}
