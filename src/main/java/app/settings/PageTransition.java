/*
 * Declares five lowercase constants, none, curl, slide, shift and scroll, without fields.
 */
package app.settings;

public enum PageTransition {
    none, curl, slide, shift, scroll
}
