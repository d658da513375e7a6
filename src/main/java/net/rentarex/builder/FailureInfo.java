/*
 * Empty interface used as the type of RequestTask's error field.
 */
package net.rentarex.builder;

public interface FailureInfo {
}
