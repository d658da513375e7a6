/*
 * Listener contract for per-URL image loading: it reports progress, status changes, and a final
 * result that carries a Bitmap together with a status code.
 */
package app.imageload;

import android.graphics.Bitmap;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageLoadListener {

  /**
   * Status codes that go into the status arguments of notifyStatus and notifyResult; their values
   * run from 0 to 3.
   */
  public int STATE_NONE    = 0;
  public int STATE_PENDING = 1;
  public int STATE_LOADING = 1;
  public int STATE_FAILED  = 2;
  public int STATE_CACHED  = 3;

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @interface LibraryGroupDef{
  }

  @Retention(RetentionPolicy.SOURCE)
  @interface LoadStateDef{
  }

  /**
   * Each notification is keyed by url, so one listener can follow several loads at once.
   */
  void notifyProgress(String url,int progress);

  void notifyStatus(String url,int status);

  void notifyResult(String url,Bitmap bitmap,int status);
}
