/*
 * Static text and size helpers. One converts dp to pixels using lazily cached display metrics.
 * Others measure a TextView's text width and line height with a new Paint set to the view's text
 * size.
 */
package app.media.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class TextUtil {
     public static DisplayMetrics cachedMetrics;

     /**
      * Filled once in the static initializer, so loading this class needs an application context.
      */
     public static final DisplayMetrics displayMetrics;

     static {
          Context context = NovelRuntime.getAppContext();
          Resources resources = context.getResources();
          displayMetrics = resources.getDisplayMetrics();
          float scale = displayMetrics.density;
     }

     /**
      * Density comes from the application context's metrics, cached on the first call, and the
      * result is truncated rather than rounded. For example, 10 dp at 2.75 gives 27, where
      * ScreenUtils.dpToPx gives 28.
      */
     public static int dpToPx(Context context, float dp) {
          Context fallbackContext = NovelRuntime.getAppContext();
          if (cachedMetrics == null) {
               Context appContext = NovelRuntime.getAppContext();
               if (appContext != null) {
                    fallbackContext = appContext;
               }

               if (fallbackContext != null) {
                    cachedMetrics = fallbackContext.getResources().getDisplayMetrics();
               }
          }

          // With no context, the density is 0, so every result is 0.
          float intensity = (cachedMetrics != null) ? cachedMetrics.density : 0.0F;

          return (int) (dp * intensity);
     }


     public static int getTextWidth(TextView textView) {
          if (textView == null) {
               return 0;
          }
          // Only the text size is copied to the Paint, so the view's typeface and other styling do
          // not affect the measurement.
          Paint paint = new Paint();
          paint.setTextSize(textView.getTextSize());
          int textWidth = 0;
          CharSequence text = textView.getText();
          if (!TextUtils.isEmpty(text)) {
               // Empty or null text measures as 0.
               textWidth = (int) paint.measureText(text.toString());
          }
          return textWidth;
     }

     public static int getTextHeight(TextView textView) {
          if (textView == null) {
               return 0;
          }

          Paint paint = new Paint();
          paint.setTextSize(textView.getTextSize());

          int textHeight = 0;
          Paint.FontMetrics fm = paint.getFontMetrics();
          CharSequence text = textView.getText();
          if (!TextUtils.isEmpty(text)) {
               // The height spans ascent to descent, rounded up, plus 2 px. For example, ascent
               // -37.1 and descent 9.8 give ceil(46.9) + 2 = 49.
               textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
          }
          return textHeight;
     }
}
