/*
 * Single-method contract through which implementers supply a String on demand.
 */
package app.bridge;

public interface TextSupplier {
    String getText();
}
