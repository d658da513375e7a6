/*
 * Strategy for naming uploaded objects, called by CosUtils through its pathProvider field.
 */
package app.image.cloud;

import android.content.Context;

public interface ImagePathProvider {
    String buildPath(int type, Context context);
}
