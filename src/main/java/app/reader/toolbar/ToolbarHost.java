/*
 * Toolbar host contract that is exactly the bar-item data source, with no members of its own.
 */
package app.reader.toolbar;

public interface ToolbarHost extends ToolbarDataSource {
}
