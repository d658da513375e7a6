/*
 * Empty interface; RequestTask.enqueue returns its CosSign handle typed as this interface.
 */
package net.rentarex;

public interface RequestCallback {
}
