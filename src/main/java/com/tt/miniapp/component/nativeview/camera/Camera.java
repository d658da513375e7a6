/*
 * Shows a live camera preview as a native child view inside a web page layout and, when asked,
 * streams preview frames to the JS core as RGBA buffers. JSON parameters from the page are parsed
 * into CameraParams, and applyParams writes them into layout, lens and size fields. openCamera2
 * then rebuilds the Camera2 pipeline: a background handler thread, a preview Surface on the
 * TextureView and a YUV ImageReader, both fed by one repeating request. Parameter updates and
 * camera opens are observed on one serial scheduler, so they run in order. cameraLock is shared by
 * the frame listener and releaseCamera, so teardown waits for any frame in progress.
 */
package com.tt.miniapp.component.nativeview.camera;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.miniapp.ma;
import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.Action;
import app.bridge.AdResponse;
import app.common.bridge.ApiResponse;
import app.bridge.JsonWrapper;
import app.bridge.Provider;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;
import app.host.core.util.DisplayUtil;
import app.host.jscore.JsCoreBridge;
import app.host.proxy.component.nativeview.CacheHolder;
import app.host.proxy.component.nativeview.camera.SizeComparator;

/**
 * Each instance is a FrameLayout holding one TextureView, driven by the overridden insert, update,
 * remove and page pause, resume and destroy callbacks.
 */
public class Camera
  extends FrameLayout
  implements CacheHolder
{
  // Maps display rotation (Surface.ROTATION_*) to degrees
  public static final SparseIntArray displayRotationMap = new SparseIntArray();
  /**
   * Static, so every Camera instance shares it. It counts frames sent to the JS core whose send
   * callback has not yet run, and frames are dropped while it is 1 or more.
   */
  public static int pendingFrames = 0;
  /**
   * Static count of reopen attempts after a disconnect. It is reset to 0 once a capture session is
   * configured, so at most one retry happens between successful opens.
   */
  public static int retryCount = 0;
  /**
   * The low, medium and high size choices are static, so applyParams on any instance overwrites
   * them for all instances.
   */
  public static Size mediumResSize;
  public static Size highResSize;
  public static Size lowResSize;
  public AbsoluteLayout parentLayout;
  /**
   * Captured once at construction and used for system services, dp conversion and display
   * rotation.
   */
  public final AppActivity2 activity = AppbrandContext.getInst().getCurrentActivity();
  /**
   * Opaque string from the page, echoed back in the onCameraInitDone and onCameraStop messages.
   */
  public String data;
  public final int webViewId;
  public final int viewId;
  public ImageReader imageReader;
  /**
   * applyParams sets this to 0 for the back lens and 1 for the front lens. It also chooses the
   * rotation and mirroring applied to frames.
   */
  public int cameraId = 0;
  public int viewWidth;
  public ImageReader.OnImageAvailableListener imageAvailableListener;
  public int viewHeight;
  public boolean frameStreaming = false;
  /**
   * Size of both the preview buffer and the ImageReader. frameSize is the size frames are
   * converted to before they are sent.
   */
  public Size resolutionSize;
  public Size frameSize;
  /**
   * Set by applyParams when the lens changes, so that openCamera2 closes the old device at once.
   */
  public boolean positionChanged = false;
  /**
   * Starts true so that the first onViewResume after creation does nothing, because the insert
   * path opens the camera itself.
   */
  public boolean skipNextStart = true;
  public CameraManager cameraManager;
  public CameraDevice cameraDevice;
  public CameraCharacteristics cameraCharacteristics;
  public CameraCaptureSession captureSession;
  /**
   * Digital zoom factor. A value of 0 leaves the full sensor array as the crop region.
   */
  public float zoomLevel;
  public final TextureView textureView;
  public SurfaceTexture surfaceTexture;
  public HandlerThread backgroundThread;
  public Handler backgroundHandler;
  public Surface previewSurface;
  public Surface imageReaderSurface;
  /**
   * One permit. The frame listener holds it while processing an image and releaseCamera holds it
   * during teardown, so the reader is never closed in the middle of a frame.
   */
  public Semaphore cameraLock = new Semaphore(1);
  public final TextureView.SurfaceTextureListener surfaceTextureListener;
  
  public Camera(int viewId, AbsoluteLayout layout, int webViewId)
  {
    super(layout.getContext());
    textureView = new TextureView(layout.getContext());
    this.viewId = viewId;
    parentLayout = layout;
    this.webViewId = webViewId;
    // The surface size and texture are recorded before opening because updateTransform and
    // configureSurfaces read them.
    surfaceTextureListener = new TextureView.SurfaceTextureListener()
    {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
      {
        viewWidth = width;
        viewHeight = height;
        surfaceTexture = texture;
        openCamera2();
      }
      
      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}
      
      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
      {
        return false;
      }
      
      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
    };
    addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    // Added with zero size and position. applyParams later sets the real layout params.
    parentLayout.addView(this, new AbsoluteLayout.Params(0, 0, 0, 0));
    // "camera" is the value of Context.CAMERA_SERVICE.
    cameraManager = ((CameraManager)activity.getSystemService("camera"));
    // Runs on the backgroundHandler thread for each image the reader produces.
    imageAvailableListener = new ImageReader.OnImageAvailableListener()
    {
      @Override
      public void onImageAvailable(ImageReader reader)
      {
        Image image = null;
        try
        {
          cameraLock.acquire();
          // Takes the newest image and drops older ones. The image is closed below on every path,
          // because the reader holds at most 2 images and stops delivering once both are held.
          image = reader.acquireLatestImage();
          // Only one frame is handed to the JS side at a time
          if ((frameStreaming) && (pendingFrames < 1))
          {
            int width = resolutionSize.getWidth();
            int height = resolutionSize.getHeight();
            byte[] yuv = AppBrandUtils.convertYuvImage(image, 0);
            if (frameSize != null)
            {
              // I420 needs width*height bytes of luma plus a quarter of that for each of the two
              // chroma planes, so 3/2 bytes per pixel. A 640x480 frame gives 460800 bytes.
              byte[] scaled = new byte[frameSize.getWidth() * frameSize.getHeight() * 3 / 2];
              ma.yuvScaleI420(yuv, width, height, scaled, frameSize.getWidth(), frameSize.getHeight(), 0);
              width = frameSize.getWidth();
              height = frameSize.getHeight();
              yuv = scaled;
            }
            int degrees;
            // The back lens (id 0) uses 90 degrees and the front lens (id 1) uses 270.
            if (cameraId == 0) {
              degrees = 90;
            } else {
              degrees = 270;
            }
            // Sizes come from the current width and height, which are frameSize when it is set.
            // For 640x480, rotated holds 460800 bytes and rgba holds 1228800 bytes (4 per pixel).
            int pixelCount = width * height;
            int yuvLength = pixelCount * 3;
            byte[] rotated = new byte[yuvLength / 2];
            ma.yuvRotateI420(yuv, width, height, rotated, degrees);
            // Only the front-lens buffer gets this extra step. Height and width are passed in
            // swapped order, as in the following call.
            if (cameraId == 1)
            {
              byte[] mirrored = new byte[yuvLength / 2];
              ma.yuvMirrorI420(rotated, height, width, mirrored);
              rotated = mirrored;
            }
            byte[] rgba = new byte[pixelCount * 4];
            // After rotation the frame is height x width
            ma.yuvI420ToRGBAIPhone(rotated, height, width, 0, rgba);
            // Width and height are reported swapped to match the buffer layout, so a 640x480 frame
            // goes out as width 480, height 640.
            AppBrandApplication.getInstance().getJsBridge().sendArrayBufferDataToJsCore("onCameraFrame", new JsonWrapper(new JSONObject().putOpt("width", height).putOpt("height", width).putOpt("data", rgba)), new JsCoreBridge.SendCallback()
            {
              @Override
              public void onSent()
              {
                // Frees the slot so the next image is processed.
                pendingFrames--;
              }
            });
            // Counted once the send call has been made. The check above then skips frames until
            // onSent lowers the count.
            pendingFrames++;
          }
        }
        catch (Exception e)
        {
          AppBrandLogger.e("tma_Camera", e);
        }
        // Closing returns the buffer to the reader even when processing threw.
        if (image != null) {
          image.close();
        }
        cameraLock.release();
      }
    };
  }
  
  /**
   * Tears down the session, then the device, then the reader, then the background thread, all
   * under cameraLock. It waits up to 2.5 s for a frame in progress; on timeout the exception is
   * logged and nothing is closed. Each step checks for null, so a repeated call closes nothing
   * more.
   */
  public void releaseCamera()
  {
    try
    {
      if (!cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
        throw new RuntimeException("Time out waiting to lock camera release.");
      }
      // Reset so frame delivery resumes after a reopen, even if an earlier send never called back.
      pendingFrames = 0;
      if (captureSession != null)
      {
        try
        {
          // The repeating request is stopped before closing. A failure here is only logged, so the
          // close below still runs.
          captureSession.stopRepeating();
        }
        catch (Exception e)
        {
          AppBrandLogger.e("tma_Camera", e);
        }
        captureSession.close();
        captureSession = null;
      }
      if (cameraDevice != null)
      {
        cameraDevice.close();
        cameraDevice = null;
      }
      if (imageReader != null)
      {
        imageReader.close();
        imageReader = null;
      }
      if (backgroundThread != null)
      {
        // quitSafely lets messages already queued finish before the looper stops.
        backgroundThread.quitSafely();
        backgroundThread = null;
      }
      backgroundHandler = null;
    }
    catch (Exception e)
    {
      AppBrandLogger.e("tma_Camera", e);
    }
    cameraLock.release();
  }
  
  /**
   * Rebuilds the whole pipeline. It needs surfaceTexture, resolutionSize and cameraCharacteristics
   * to be set first by the surface listener and applyParams. The camera permission must already be
   * granted, otherwise openCamera throws a SecurityException, which is logged.
   */
  @SuppressLint({"MissingPermission"})
  public void openCamera2()
  {
    // After a lens switch the old device is closed right away, before the queued open below.
    if (positionChanged)
    {
      releaseCamera();
      positionChanged = false;
    }
    Single.fromAction(new Action()
    {
      @Override
      public void execute3()
      {
        // The transform is computed from the current view size and resolutionSize.
        Camera.updateTransform(Camera.this);
      }
    }).observeOn(ThreadPools.getSerialScheduler()).subscribeWith(new ResultCallback4.NoOpCallback()
    {
      @Override
      public void onSuccess()
      {
        // Any device, reader and thread from an earlier open are closed before opening again.
        releaseCamera();
        // The thread is started first because configureSurfaces registers the reader listener on
        // backgroundHandler.
        Camera.startBackgroundThread(Camera.this);
        // Surfaces are rebuilt on every open because releaseCamera closed the previous reader.
        Camera.configureSurfaces(Camera.this);
        try
        {
          // cameraId 0 or 1 becomes the id string. All device and session callbacks go to
          // backgroundHandler.
          cameraManager.openCamera(Integer.toString(cameraId), new CameraDevice.StateCallback()
          {
            @Override
            public void onOpened(@NonNull CameraDevice device)
            {
              try
              {
                cameraDevice = device;
                // Both surfaces must belong to the session, because the repeating request targets
                // both.
                cameraDevice.createCaptureSession(Arrays.asList(new Surface[] { imageReaderSurface, previewSurface }), new CameraCaptureSession.StateCallback()
                {
                  @Override
                  public void onConfigureFailed(@NonNull CameraCaptureSession session)
                  {
                    AppBrandLogger.e("tma_Camera", "cameraDevice configure failed");
                  }
                  
                  @Override
                  public void onConfigured(@NonNull CameraCaptureSession session)
                  {
                    try
                    {
                      captureSession = session;
                      // No capture callback is set. From here on, preview frames reach both the
                      // TextureView and the ImageReader continuously.
                      captureSession.setRepeatingRequest(Camera.createPreviewRequest(Camera.this, cameraDevice), null, backgroundHandler);
                      // Tells the page that the camera is ready, tagged with data and routed by
                      // webViewId.
                      AppBrandApplication.getInstance().getJsBridge().sendMsgToJsCore("onCameraInitDone", new JSONObject().putOpt("data", data).toString(), webViewId);
                      retryCount = 0;
                    }
                    catch (Exception e)
                    {
                      AppBrandLogger.e("tma_Camera", e);
                    }
                  }
                }, backgroundHandler);
              }
              catch (Exception e)
              {
                AppBrandLogger.e("tma_Camera", e);
              }
            }
            
            @Override
            public void onDisconnected(@NonNull CameraDevice device)
            {
              // Only on API level M and below is the device released and reopened, and only once
              // per successful open. Later levels just log.
              if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
              {
                releaseCamera();
                if (retryCount < 1)
                {
                  retryCount++;
                  openCamera2();
                }
              }
              AppBrandLogger.e("tma_Camera", "camera disconnected");
            }
            
            @Override
            public void onError(@NonNull CameraDevice device, int errorCode)
            {
              AppBrandLogger.e("tma_Camera", String.format("camera open error (errCode: %s)", errorCode));
            }
          }, backgroundHandler);
        }
        catch (Exception e)
        {
          AppBrandLogger.e("tma_Camera", e);
        }
      }
    });
  }
  
  /**
   * Creates the thread only when either field is missing. releaseCamera clears both, so each open
   * after a release gets a new thread.
   */
  public static void startBackgroundThread(Camera camera)
  {
    if ((camera.backgroundThread == null) || (camera.backgroundHandler == null))
    {
      camera.backgroundThread = new HandlerThread("BDMACameraBackground");
      camera.backgroundThread.start();
      camera.backgroundHandler = new Handler(camera.backgroundThread.getLooper());
    }
  }
  
  /**
   * Needs surfaceTexture, resolutionSize and backgroundHandler already set. The texture buffer and
   * the reader both use resolutionSize, so preview and frames share one size, and the reader keeps
   * at most 2 images.
   */
  public static void configureSurfaces(Camera camera)
  {
    camera.surfaceTexture.setDefaultBufferSize(camera.resolutionSize.getWidth(), camera.resolutionSize.getHeight());
    camera.previewSurface = new Surface(camera.surfaceTexture);
    // 35 = ImageFormat.YUV_420_888
    camera.imageReader = ImageReader.newInstance(camera.resolutionSize.getWidth(), camera.resolutionSize.getHeight(), 35, 2);
    camera.imageReader.setOnImageAvailableListener(camera.imageAvailableListener, camera.backgroundHandler);
    camera.imageReaderSurface = camera.imageReader.getSurface();
  }
  
  /**
   * Scales the TextureView around its center so the preview fills the view; the preview's width
   * and height are swapped relative to the view. Example: a 720x1280 view with 1920x1080 takes the
   * first branch, giving scaleX 1080/720 = 1.5 and scaleY 1920/1280 = 1.5.
   */
  public static void updateTransform(Camera camera)
  {
    float viewWidth = camera.viewWidth;
    float viewHeight = camera.viewHeight;
    // The sensor output is rotated, so its height is compared to the view width
    float previewHeight = camera.resolutionSize.getHeight();
    float previewWidth = camera.resolutionSize.getWidth();
    float scaleX = 1.0F;
    float scaleY;
    if ((previewHeight > viewWidth) && (previewWidth > viewHeight))
    {
      scaleX = previewHeight / viewWidth;
      scaleY = previewWidth / viewHeight;
    }
    else if ((previewHeight < viewWidth) && (previewWidth < viewHeight))
    {
      // Both preview sides are smaller: a 1080x1920 view with 640x480 gives scaleX 1920/640 = 3
      // and scaleY 1080/480 = 2.25.
      scaleX = viewHeight / previewWidth;
      scaleY = viewWidth / previewHeight;
    }
    else if (viewWidth > previewHeight)
    {
      // Mixed case where the view is wider than the preview height, so only Y is scaled. A
      // 1080x1000 view with 1280x720 gives 1.5 / 0.78125 = 1.92, and scaleX stays 1.
      scaleY = viewWidth / previewHeight / (viewHeight / previewWidth);
    }
    else
    {
      // Otherwise only X may be scaled. When neither applies both stay 1, as with a 1080x1440 view
      // and 1920x1080.
      if (viewHeight > previewWidth) {
        scaleX = viewHeight / previewWidth / (viewWidth / previewHeight);
      }
      scaleY = 1.0F;
    }
    int pivotX = (int)(viewWidth / 2.0F);
    int pivotY = (int)(viewHeight / 2.0F);
    Matrix matrix = new Matrix();
    matrix.setScale(scaleX, scaleY, pivotX, pivotY);
    camera.textureView.setTransform(matrix);
  }
  
  /**
   * Builds the single repeating request: preview template targeting both surfaces, a centered crop
   * for zoom, a JPEG orientation, the fps range nearest 30, continuous-picture focus and
   * auto-flash exposure.
   */
  public static CaptureRequest createPreviewRequest(Camera camera, CameraDevice device)
    throws CameraAccessException
  {
    // 1 = CameraDevice.TEMPLATE_PREVIEW
    CaptureRequest.Builder builder = device.createCaptureRequest(1);
    builder.addTarget(camera.previewSurface);
    builder.addTarget(camera.imageReaderSurface);
    CaptureRequest.Key<Rect> cropKey = CaptureRequest.SCALER_CROP_REGION;
    float zoom = camera.zoomLevel;
    Rect cropRegion = camera.cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    // Takes a centered crop of 1/zoom of the active array. 4000x3000 at zoom 2 gives 2000x1500 at
    // left 1000, top 750, i.e. Rect(1000, 750, 3000, 2250).
    if (zoom != 0.0F)
    {
      int cropWidth = (int)(cropRegion.width() / zoom);
      int cropHeight = (int)(cropRegion.height() / zoom);
      int left = (cropRegion.width() - cropWidth) / 2;
      int top = (cropRegion.height() - cropHeight) / 2;
      cropRegion = new Rect(left, top, cropWidth + left, cropHeight + top);
    }
    builder.set(cropKey, cropRegion);
    int sensorOrientation = camera.cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    int rotation = camera.activity.getWindowManager().getDefaultDisplay().getRotation();
    // Display rotation 0 maps to 90. With sensor orientation 90 the value is (90 + 90 + 270) % 360
    // = 90.
    builder.set(CaptureRequest.JPEG_ORIENTATION, (displayRotationMap.get(rotation) + sensorOrientation + 270) % 360);
    Range<Integer>[] ranges = camera.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
    assert (ranges != null);
    // Pick the fps range closest to 30 fps
    Range<Integer> bestRange = ranges[0];
    // Distance is the sum of how far each bound is from 30. For [15,15], [15,30] and [30,30] the
    // distances are 30, 15 and 0, so [30,30] wins. The strict < keeps the earliest range on a tie.
    int bestDistance = Math.abs(bestRange.getLower() - 30) + Math.abs(bestRange.getUpper() - 30);
    for (int i = 1; i < ranges.length; i++)
    {
      int distance = Math.abs(ranges[i].getLower() - 30) + Math.abs(ranges[i].getUpper() - 30);
      if (distance < bestDistance)
      {
        bestRange = ranges[i];
        bestDistance = distance;
      }
    }
    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, bestRange);
    // 4 = CONTROL_AF_MODE_CONTINUOUS_PICTURE
    builder.set(CaptureRequest.CONTROL_AF_MODE, 4);
    // 2 = CONTROL_AE_MODE_ON_AUTO_FLASH
    builder.set(CaptureRequest.CONTROL_AE_MODE, 2);
    return builder.build();
  }
  
  /**
   * Never consumes the back key.
   */
  @Override
  public boolean onBackPressed()
  {
    return false;
  }
  
  @Override
  public void onViewDestroy()
  {
    releaseCamera();
  }
  
  @Override
  public void onViewPause()
  {
    // The camera is closed before JS is told it stopped. data lets the page match the event to
    // this view.
    releaseCamera();
    try
    {
      AppBrandApplication.getInstance().getJsBridge().sendMsgToJsCore("onCameraStop", new JSONObject().putOpt("data", data).toString(), webViewId);
    }
    catch (JSONException e)
    {
      AppBrandLogger.e("tma_Camera", e);
    }
  }
  
  @Override
  public void onViewResume()
  {
    // Consumes the one-time skip set at construction.
    if (skipNextStart)
    {
      skipNextStart = false;
      return;
    }
    // When the surface is not ready, nothing is opened here.
    if (textureView.isAvailable()) {
      openCamera2();
    }
  }
  
  /**
   * Applies changed fields in place. A null result from the Provider means an error reply was
   * already sent, so onSuccess sends nothing more. A true result means the lens or a size changed,
   * so the pipeline is rebuilt before the success reply.
   */
  @Override
  public void updateNativeView(String json, AdResponse callback)
  {
    Single.fromFunction(new Provider()
    {
      @Override
      public Object get()
      {
        Boolean changed;
        try
        {
          changed = applyParams(CameraParams.fromJson(json), false);
        }
        catch (Exception e)
        {
          AppBrandLogger.e("tma_Camera", e);
          ((ApiResponse) callback).sendToWebView(AppBrandUtils.buildErrorResultWithMsg("updateCamera", e, 2101));
          changed = null;
        }
        return changed;
      }
    }).observeOn(ThreadPools.getSerialScheduler()).subscribeWith(new ResultCallback4.NoOpCallback()
    {
      @Override
      public void onSuccess(@Nullable Object result)
      {
        Boolean changed = (Boolean) result;
        if (changed != null)
        {
          if (changed) {
            openCamera2();
          }
          ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("updateCamera").build().toString());
        }
      }
    });
  }
  
  public void stopCameraFrame(AdResponse callback)
  {
    // Only clears the flag read by the frame listener; the camera keeps running.
    frameStreaming = false;
    ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("stopCameraFrame").build().toString());
  }
  
  public void setCameraZoom(float zoom, AdResponse callback)
  {
    // Stored for createPreviewRequest. The crop changes only when the pipeline is rebuilt, so the
    // camera is reopened if the surface exists.
    zoomLevel = zoom;
    if (textureView.isAvailable()) {
      openCamera2();
    }
    JSONObject result = new JSONObject();
    try
    {
      result.putOpt("zoom", zoom);
    }
    catch (JSONException e)
    {
      ((ApiResponse) callback).sendToWebView(AppBrandUtils.buildErrorResultWithMsg("setCameraZoom", e, 2101));
      return;
    }
    ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("setCameraZoom").setResponseData(result).build().toString());
  }
  
  /**
   * Inserts the view. applyParams runs with isInsert true, so every field gets a value even when
   * absent from the JSON. Errors are returned from the Provider as a value, not thrown, so
   * onSuccess can report them. The success reply with cameraViewId and maxZoom is sent right away,
   * without waiting for the scheduled work.
   */
  @Override
  public void addNativeView(String json, AdResponse callback)
  {
    Single.fromFunction(new Provider()
    {
      @Override
      public Object get()
      {
        Exception error;
        try
        {
          applyParams(CameraParams.fromJson(json), true);
          error = null;
        }
        catch (Exception e)
        {
          error = e;
        }
        return error;
      }
    }).observeOn(ThreadPools.getSerialScheduler()).subscribeWith(new ResultCallback4.NoOpCallback()
    {
      @Override
      public void onSuccess(@Nullable Object result)
      {
        Exception error = (Exception) result;
        if (error != null)
        {
          AppBrandLogger.e("tma_Camera", error);
          ((ApiResponse) callback).sendToWebView(AppBrandUtils.buildErrorResultWithMsg("insertCamera", error, 2101));
        }
        else if (textureView.isAvailable())
        {
          // The surface already exists, so the camera opens now.
          openCamera2();
        }
        else
        {
          // Otherwise waits for onSurfaceTextureAvailable, which records the texture and opens the
          // camera.
          textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
      }
    });
    JSONObject result = new JSONObject();
    try
    {
      // getMaxZoom may run before the scheduled applyParams sets cameraCharacteristics, in which
      // case it reports 1.0.
      result.putOpt("cameraViewId", viewId).putOpt("maxZoom", getMaxZoom());
    }
    catch (JSONException e)
    {
      ((ApiResponse) callback).sendToWebView(AppBrandUtils.buildErrorResultWithMsg("insertCamera", e, 2101));
      return;
    }
    ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("insertCamera").setResponseData(result).build().toString());
  }
  
  @Override
  public void removeNativeView(int id, AdResponse callback)
  {
    // callback may be null; the camera is released either way.
    releaseCamera();
    if (callback == null) {
      return;
    }
    ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("removeCamera").build().toString());
  }
  
  public void startCameraFrame(AdResponse callback)
  {
    // Frames are sent from the next image onward, once the camera is open.
    frameStreaming = true;
    ((ApiResponse) callback).sendToWebView(ApiCallResult.Builder.createOk("startCameraFrame").build().toString());
  }
  
  /**
   * Copies fields from params into layout and camera state. Returns true when the lens or a size
   * changed, meaning the pipeline must be rebuilt. With isInsert true every block runs, using
   * parsed defaults for absent fields; otherwise only fields present in the JSON are applied.
   */
  private boolean applyParams(CameraParams params, boolean isInsert)
    throws Exception
  {
    // data is replaced only when the key was present, or on insert.
    if ((CameraParams.isDataProvided(params)) || (isInsert)) {
      data = params.data;
    }
    // Absent coordinates and sizes keep the current layout params.
    AbsoluteLayout.Params layoutParams = (AbsoluteLayout.Params)getLayoutParams();
    int x;
    if (params.hasLeft) {
      // Page coordinates in dp are converted to pixels and the parent's current scroll is
      // subtracted.
      x = (int)(DisplayUtil.dpToPx(activity, params.left) - parentLayout.getCurScrollX());
    } else {
      x = layoutParams.childLeft;
    }
    int y;
    if (params.hasTop) {
      y = (int)(DisplayUtil.dpToPx(activity, params.top) - parentLayout.getCurScrollY());
    } else {
      y = layoutParams.childTop;
    }
    int width;
    if (params.hasWidth) {
      width = (int)DisplayUtil.dpToPx(activity, (float) params.width);
    } else {
      width = layoutParams.width;
    }
    int height;
    if (params.hasHeight) {
      height = (int)DisplayUtil.dpToPx(activity, (float) params.height);
    } else {
      height = layoutParams.height;
    }
    setLayoutParams(new AbsoluteLayout.Params(width, height, x, y));
    boolean changed = false;
    if ((params.hasDevicePosition) || (isInsert))
    {
      int newCameraId;
      // Any value other than front, including the default BACK from fromJson, selects id 0.
      if (DevicePosition.FRONT.value.equals(params.devicePosition.value)) {
        newCameraId = 1;
      } else {
        newCameraId = 0;
      }
      if (newCameraId != cameraId) {
        changed = true;
      }
      // Left untouched when devicePosition is absent, so a pending lens switch survives updates
      // that omit it.
      positionChanged = changed;
      cameraId = newCameraId;
    }
    // Sizes are re-read only when the lens changed or on insert, because they come from that
    // camera's StreamConfigurationMap.
    if ((positionChanged) || (isInsert))
    {
      cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
      StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map == null) {
        throw new Exception("camera StreamConfigurationMap  map is null");
      }
      // 256 = ImageFormat.JPEG
      Size[] sizes = map.getOutputSizes(256);
      // At least 4 sizes are required because indexes 2 and 3 are read. With exactly 4 sizes, high
      // falls back to sizes[3]; with 6, low, medium and high are sizes[2], sizes[3] and sizes[4].
      if (sizes.length < 4) {
        throw new Exception("camera nonsupport StreamConfigurationMap");
      }
      // The order comes from SizeComparator, so which entries count as low, medium and high
      // depends on it.
      Arrays.sort(sizes, new SizeComparator(this));
      lowResSize = sizes[2];
      int mediumIndex = 3;
      if (3 >= sizes.length) {
        mediumIndex = 2;
      }
      mediumResSize = sizes[mediumIndex];
      int highIndex = mediumIndex + 1;
      highResSize = sizes[highIndex < sizes.length ? highIndex : mediumIndex];
    }
    if ((params.hasResolution) || (isInsert))
    {
      Size size = mediumResSize;
      // The switch uses ordinals, so the Resolution constants must stay in LOW, MEDIUM, HIGH
      // order.
      switch (params.resolution.ordinal())
      {
      case 0: 
        size = lowResSize;
        break;
      case 1: 
        size = mediumResSize;
        break;
      case 2: 
        size = highResSize;
        break;
      default: 
        break;
      }
      // On insert resolutionSize is still null, so equals fails and changed becomes true.
      changed = changed || !size.equals(resolutionSize);
      resolutionSize = size;
    }
    if ((params.hasFrameSize) || (isInsert))
    {
      Size size = mediumResSize;
      // Same mapping for FrameSize: SMALL, MEDIUM and LARGE pick the low, medium and high sizes.
      switch (params.frameSize.ordinal())
      {
      case 0: 
        size = lowResSize;
        break;
      case 1: 
        size = mediumResSize;
        break;
      case 2: 
        size = highResSize;
        break;
      default: 
        break;
      }
      changed = changed || !size.equals(frameSize);
      frameSize = size;
    }
    return changed;
  }
  
  /**
   * Reads the camera's maximum digital zoom. Any failure, including cameraCharacteristics not yet
   * set, or a missing value yields 1.0.
   */
  public float getMaxZoom()
  {
    CameraCharacteristics characteristics = cameraCharacteristics;
    Float maxZoom;
    try
    {
      maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    }
    catch (Exception e)
    {
      AppBrandLogger.e("tma_CameraUtil", e);
      maxZoom = null;
    }
    float result;
    if (maxZoom == null) {
      result = 1.0F;
    } else {
      result = maxZoom.floatValue();
    }
    return result;
  }
  
  /**
   * Display rotations 0, 1, 2 and 3 map to 90, 0, 270 and 180 degrees, read by
   * createPreviewRequest.
   */
  static
  {
    displayRotationMap.append(0, 90);
    displayRotationMap.append(1, 0);
    displayRotationMap.append(2, 270);
    displayRotationMap.append(3, 180);
  }
  
  /**
   * Parsed page parameters. Each has flag records whether the key was present, independently of
   * whether its value was recognised.
   */
  public static class CameraParams
  {
    public String data;
    public double height;
    public boolean hasData;
    public boolean hasDevicePosition;
    public boolean hasFrameSize;
    public boolean hasHeight;
    public boolean hasLeft;
    public boolean hasResolution;
    public boolean hasTop;
    public boolean hasWidth;
    public int left;
    public DevicePosition devicePosition;
    public FrameSize frameSize;
    public Resolution resolution;
    public int top;
    public double width;
    
    /**
     * Absent keys get defaults: empty data, zero position and size, MEDIUM resolution and frame
     * size, and the BACK lens. An unknown string keeps the default but still sets the has flag, so
     * resolution "ultra" yields MEDIUM with hasResolution true. Throws JSONException when the text
     * is not a JSON object.
     */
    public static CameraParams fromJson(String json)
      throws JSONException
    {
      CameraParams params = new CameraParams();
      JSONObject object = new JSONObject(json);
      params.data = object.optString("data", "");
      params.hasData = object.has("data");
      // top and left are read as ints, width and height as doubles. All are in dp and converted in
      // applyParams.
      params.top = object.optInt("top", 0);
      params.hasTop = object.has("top");
      params.left = object.optInt("left", 0);
      params.hasLeft = object.has("left");
      params.width = object.optDouble("width", 0.0D);
      params.hasWidth = object.has("width");
      params.height = object.optDouble("height", 0.0D);
      params.hasHeight = object.has("height");
      String resolutionValue = object.optString("resolution");
      Resolution resolution = Resolution.MEDIUM;
      if ("low".equals(resolutionValue)) {
        resolution = Resolution.LOW;
      } else if ("medium".equals(resolutionValue)) {
        resolution = Resolution.MEDIUM;
      } else if ("high".equals(resolutionValue)) {
        resolution = Resolution.HIGH;
      }
      params.resolution = resolution;
      params.hasResolution = object.has("resolution");
      String positionValue = object.optString("devicePosition");
      DevicePosition devicePosition = DevicePosition.BACK;
      if ("front".equals(positionValue)) {
        devicePosition = DevicePosition.FRONT;
      } else if ("back".equals(positionValue)) {
        devicePosition = DevicePosition.BACK;
      }
      params.devicePosition = devicePosition;
      params.hasDevicePosition = object.has("devicePosition");
      String flashValue = object.optString("flash");
      FlashMode flashMode = FlashMode.AUTO;
      if ("auto".equals(flashValue)) {
        flashMode = FlashMode.AUTO;
      } else if ("on".equals(flashValue)) {
        flashMode = FlashMode.ON;
      } else if ("off".equals(flashValue)) {
        flashMode = FlashMode.OFF;
      }
      object.has("flash");
      String frameSizeValue = object.optString("frameSize");
      FrameSize frameSize = FrameSize.MEDIUM;
      if ("small".equals(frameSizeValue)) {
        frameSize = FrameSize.SMALL;
      } else if ("medium".equals(frameSizeValue)) {
        frameSize = FrameSize.MEDIUM;
      } else if ("large".equals(frameSizeValue)) {
        frameSize = FrameSize.LARGE;
      }
      params.frameSize = frameSize;
      params.hasFrameSize = object.has("frameSize");
      return params;
    }
    
    public static boolean isDataProvided(CameraParams params)
    {
      return params.hasData;
    }
  }
  
  /**
   * applyParams compares value against FRONT to choose the lens id.
   */
  public enum DevicePosition
  {
    FRONT("front"),
    BACK("back");
    
    public final String value;
    
    DevicePosition(String value)
    {
      this.value = value;
    }
  }
  
  public enum FlashMode
  {
    AUTO("auto"),
    ON("on"),
    OFF("off");
    
    FlashMode(String value) {}
  }
  
  /**
   * Only ordinals are used, and applyParams depends on this declaration order.
   */
  public enum FrameSize
  {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large");
    
    FrameSize(@NonNull String value) {}
  }
  
  public enum Resolution
  {
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");
    
    Resolution(@NonNull String value) {}
  }
}
