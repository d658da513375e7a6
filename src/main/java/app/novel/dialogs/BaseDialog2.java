/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package app.novel.dialogs;

public abstract class BaseDialog2 {
}
