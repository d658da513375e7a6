/*
 * Request base whose prepare step is empty; subclasses may override it and throw IOException.
 */
package net.rentarex;

import java.io.IOException;

public class BaseRequest {
    public void prepare() throws IOException {
    }
}
