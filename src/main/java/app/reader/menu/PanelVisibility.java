/*
 * Two-valued flag telling whether a panel is shown or hidden.
 */
package app.reader.menu;

public enum PanelVisibility {
    Show,
    Hide
}
