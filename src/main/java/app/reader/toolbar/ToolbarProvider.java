/*
 * Contract for binding one untyped bar config object and reading it back.
 */
package app.reader.toolbar;

public interface ToolbarProvider extends ContextProvider {
    Object bindBarConfig(Object obj);

    Object getBarConfig();
}
