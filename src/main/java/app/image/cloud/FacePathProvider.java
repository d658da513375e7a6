/*
 * Builds object keys for face images as tmp/image/face/<package>/<yyyyMMdd date>/<device
 * id>/<millis><8 random chars>.jpg. The type argument is not used, so every type gets the same
 * layout.
 */
package app.image.cloud;

import android.content.Context;

import com.to.base.common.MachineUtils;

import java.io.File;

import app.screen.DateFormatter;

public class FacePathProvider implements ImagePathProvider {

    public @interface ImageType {}
    public static final int TYPE_FACE = 1;

    @Override
    public String buildPath(@ImageType int type, Context context) {
        return "tmp" + File.separator + "image" + File.separator + "face"
                + File.separator + context.getPackageName()
                + File.separator + DateFormatter.format(System.currentTimeMillis(), "yyyyMMdd")
                + File.separator + MachineUtils.getDeviceId(context)
                + File.separator + System.currentTimeMillis()
                + CosUtils.randomString(8) + ".jpg";
    }
}
