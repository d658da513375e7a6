/*
 * Host contract for binding and reading toolbar bar items as untyped objects.
 */
package app.reader.toolbar;

public interface ToolbarDataSource extends ContextProvider {
    Object bindBarItem(Object obj);

    Object getBarItems();
}
