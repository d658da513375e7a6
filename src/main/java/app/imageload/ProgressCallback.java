/*
 * Callback that receives load progress as a float.
 */
package app.imageload;

public interface ProgressCallback {
  void onProgress(float progress);
}
