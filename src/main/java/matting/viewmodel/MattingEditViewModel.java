/*
 * Turns a local photo into a cutout image. uploadAndSegment downsamples and saves the photo,
 * uploads it through CosHelper, then sends the uploaded URL to the body-segmentation API. The
 * result image is loaded and passed through roundCorners. Success is posted to resultBitmap, while
 * every failure after the decode posts null to errorMessage, so observers must treat any
 * errorMessage update as a failure. Each subscription is handed to the calling activity through
 * addDisposable.
 */
package matting.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pribeza.board.function.network.result.BodySegmentResult;
import com.pribeza.board.model.camera.CameraImage;
import com.pribeza.board.model.matting.MattingBean;

import java.io.File;

import app.network.api.MattingApi;
import app.image.cloud.CosHelper;
import app.image.ImageLoader;
import app.rx.SchedulerTransformer;
import app.screen.ImageProcessor;
import app.screen.ScreenUtils2;
import app.ui.base.BaseActivity2;
import app.device.Logger;
import app.media.bitmap.util.BitmapUtils;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class MattingEditViewModel extends AndroidViewModel {

    public static final String TAG = "MattingEditViewModel";

    /**
     * Bound passed to the decoder for both width and height.
     */
    public static final int MAX_IMAGE_SIZE = 720;
    /**
     * Pixel radius derived once, when the class loads, from 10 dp.
     */
    public static final int CORNER_RADIUS_PX = ScreenUtils2.dp2px(10.0F);

    public MutableLiveData<Bitmap> resultBitmap = new MutableLiveData<Bitmap>(); //抠图结果图

    /**
     * Written only by setTargetSize and compared only by isTargetSize; no other code here reads
     * them.
     */
    public int targetWidth;
    public int targetHeight;

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<MattingBean> mattingBean = new MutableLiveData<>();  //抠图相关信息

    public MattingEditViewModel(@NonNull Application application) {
        super(application);
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public boolean isTargetSize(int width, int height) {
        return targetWidth == width && targetHeight == height;
    }

    /**
     * Second step of the chain, reached only after the upload reports success. An error here is
     * logged and then ends in the same postFailure as an upload error.
     */
    private void requestBodySegment(BaseActivity2 context, String url) {
        context.addDisposable(MattingApi.getBodySegment(url)
                .subscribe(bodySegmentResult -> {
                    dealBodySegmentResult(context, bodySegmentResult);
                }, throwable -> {
                    Logger.error(TAG, "requestBodySegment", throwable.getMessage());
                    postFailure();
                }));
    }

    public void uploadAndSegment(BaseActivity2 context, String path) {
        File file = new File(path);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        // A failed decode returns silently with no failure posted, so observers see no update at
        // all.
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The temp file name is fixed, so each call overwrites the previous temporary image.
        String tempPath = context.getCacheDir().getPath() + "/BodySegmentTemp";
        BitmapUtils.saveBitmap(tempPath, bitmap);
        Logger.debug(TAG, "uploadImageAndBodySegment", width, height, "tempPath", tempPath);

        // Uses the downsampled bitmap's dimensions, not those of the original file.
        CameraImage cameraImage = new CameraImage(tempPath, width, height);
        context.addDisposable(CosHelper.uploadImage(context, cameraImage.createImageUploadInfo())
                .compose(new SchedulerTransformer<>())
                .subscribe(uploadInfo -> {
                    if (uploadInfo.isSuccess()) {
                        Logger.debug(TAG, "uploadImage success!");
                        requestBodySegment(context, uploadInfo.getS3Info().mAccessUrl);
                    } else {
                        Logger.debug(TAG, "uploadImage failed!");
                        postFailure();
                    }
                }, throwable -> {
                    postFailure();
                }));
    }

    private void postFailure() {
        Logger.debug(TAG, "bodySegmentFailed");
        // The value is null and carries no text; observers react to the update itself.
        errorMessage.postValue(null);
    }

    private void dealBodySegmentResult(BaseActivity2 context, BodySegmentResult result) {
        String url = result.imgUrl;
        ImageLoader.getInstance().load(context, url, null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Stays null if rounding throws, which sends the flow to the failure branch below.
                Bitmap resultBitmap = null;
                try {
                    resultBitmap = roundCorners(resource);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                    e.printStackTrace();
                }
                if (resultBitmap == null) {
                    Logger.debug(TAG, "dealBodySegmentResult", "resultBitmap == null");
                    postFailure();
                } else {
                    Logger.debug(TAG, "dealBodySegmentResult", "resultBitmap != null");
                    // The qualified this is needed because the local resultBitmap shadows the
                    // field.
                    MattingEditViewModel.this.resultBitmap.postValue(resultBitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Logger.debug(TAG, "dealBodySegmentResult", "load failed");
                postFailure();
            }
        });
    }

    /**
     * Static and stateless; any exception it raises is caught by the caller in
     * dealBodySegmentResult.
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        return ImageProcessor.roundCorners(bitmap, CORNER_RADIUS_PX, CORNER_RADIUS_PX, CORNER_RADIUS_PX, 0);
    }
}
