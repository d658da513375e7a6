/*
 * Loads ad images into views along two paths. loadNovelImage either sets the URI directly on a
 * NovelContainerImageView or, when the image is not from parsing, requests it from Universal Image
 * Loader with an AdImageLoadListener that is told whether the reader is full screen. loadImageView
 * makes the same full-screen check and hands a plain ImageView to the app's own ImageLoader with
 * an ImageLoadCallback. Exceptions from either path are caught and logged instead of reaching the
 * caller. The static imageLoader field holds one shared ViewBitmapHolder for the class.
 */
package novel.reader.ad.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.discovery.ui.NovelLog;
import app.novel.image.ImageLoader;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public abstract class AdImageLoader {
    public static ViewBitmapHolder imageLoader = new ViewBitmapHolder();

    public static void loadNovelImage(
            NovelContainerImageView containerImageView,
            String imageUri,
            boolean fromParsing
    ) {
        // A null view or a null or empty URI makes the call a no-op in both branches.
        if (containerImageView != null && !TextUtils.isEmpty(imageUri)) {
            // With fromParsing true the view loads the URI itself, and any exception it throws is
            // logged and swallowed.
            if (fromParsing) {
                if (!TextUtils.isEmpty(imageUri)) {
                    try {
                        containerImageView.setImageURI(imageUri);
                    } catch (Exception exception) {
                        NovelLog.logException(exception);
                        NovelLog.logError(exception.getMessage());
                    }
                }
            } else {
                try {

                    // Full-screen state is read once here and handed to the listener, so a later
                    // switch is not seen by this request.
                    boolean isHor =
                            ReaderManager.getInstance(
                                    NovelRuntime.getAppContext())
                                    .isFullScreen();
                    if (!TextUtils.isEmpty(imageUri)) {
                        com.nostra13.universalimageloader.core.ImageLoader loader =
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                        // The listener gets the target view, and this branch sets nothing on the
                        // view directly.
                        AdImageLoadListener callback =
                                new AdImageLoadListener(
                                        containerImageView, isHor);
                        String url = imageUri;
                        // The loader checks its configuration first, then loads the URI at the
                        // configured maximum size with the default options, scaled by CROP. The
                        // same URI is both the cache key and the request URL. The progress
                        // listener is passed as null.
                        loader.loadImage(url,
                                null,
                                null,
                                callback,
                                null
                        );

                    }
                } catch (Exception exception) {
                    // Failures from the ReaderManager lookup or from starting the load end here
                    // and are only logged.
                    NovelLog.logException(exception);
                    NovelLog.logError(exception.getMessage());
                }
            }
        }
    }

    public static void loadImageView(
            ImageView imageView,
            String imgUnitUrl
    ) {
        try {
            // Read before the argument check, so ReaderManager is consulted even when the call
            // then returns early.
            boolean isHor =
                    ReaderManager.getInstance(NovelRuntime.getAppContext()).isFullScreen();
            if (imageView == null || TextUtils.isEmpty(
                    imgUnitUrl
            )) return;

            ImageLoadCallback callback = new ImageLoadCallback(imageView,
                    isHor
            );
            // Unlike loadNovelImage, this path uses the app's ImageLoader with the application
            // context, and failures are only printed.
            ImageLoader.getInstance()
                    .loadBitmap(NovelRuntime.getAppContext(), imgUnitUrl, callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
