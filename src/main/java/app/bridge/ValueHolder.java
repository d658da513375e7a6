/*
 * Mutable holder for a single JsonHolder reference, which may be null.
 */
package app.bridge;

import androidx.annotation.Nullable;

public class ValueHolder {
    @Nullable
    public JsonHolder value;
}
