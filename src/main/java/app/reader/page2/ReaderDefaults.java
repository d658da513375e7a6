/*
 * Abstract base that fixes one shared default bitmap format, RGB_565, which has no alpha channel.
 */
package app.reader.page2;

import android.graphics.Bitmap;

import app.reader.model.Tagged;

public abstract class ReaderDefaults implements Tagged {

  public static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.RGB_565;

}
