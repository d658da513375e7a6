/*
 * Empty abstract type with no fields or methods.
 */
package app.bridge;

public abstract class UploadBase {
}
