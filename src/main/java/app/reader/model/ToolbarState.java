/*
 * Mutable toolbar item flags and label; they default to false and null.
 */
package app.reader.model;

public class ToolbarState {
    public boolean visible;
    public boolean enabled;
    public boolean checked;
    public boolean selected;
    public String label;
}
