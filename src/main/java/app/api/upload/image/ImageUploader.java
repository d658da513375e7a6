/*
 * Uploads one local image through CosHelper. It decodes only the file's bounds, not its pixels, to
 * get width and height, then wraps them with the path as a face-type ImageUploadInfo and
 * subscribes to the upload. A success with S3 info gives the access URL. Anything else gives the
 * result's status plus the exception's message or "upload failed", and a stream error gives
 * STATUS_UPLOAD_FAILED.
 */
package app.api.upload.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.image.cloud.CosHelper;
import app.image.cloud.CosUtils;
import app.image.cloud.FacePathProvider;

/**
 * Uploads one picked image to the cloud store and hands back its URL, or the upload status as
 * the failure code.
 */
public class ImageUploader {

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(int code, String msg);
    }

    public static void upload(Context context, String imagePath, final UploadCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        CosUtils.ImageUploadInfo info = new CosUtils.ImageUploadInfo(options.outWidth, options.outHeight,
                imagePath, FacePathProvider.TYPE_FACE);
        CosHelper.uploadImage(context, info).subscribe(result -> {
            // A null callback is allowed: the upload still runs and its result is dropped.
            if (callback == null) {
                return;
            }
            if (result.isSuccess() && result.getS3Info() != null) {
                callback.onSuccess(result.getS3Info().mAccessUrl);
            } else {
                callback.onFailure(result.getStatus(),
                        result.getException() == null ? "upload failed" : result.getException().getMessage());
            }
        }, throwable -> {
            if (callback != null) {
                callback.onFailure(CosUtils.STATUS_UPLOAD_FAILED, throwable.getMessage());
            }
        });
    }
}
