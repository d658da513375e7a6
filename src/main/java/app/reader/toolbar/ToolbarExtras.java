/*
 * Marker interface that adds nothing beyond the context provider contract.
 */
package app.reader.toolbar;

public interface ToolbarExtras extends ContextProvider {
}
