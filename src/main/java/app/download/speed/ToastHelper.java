/*
 * Shows a long-duration toast built from the toast_gold_got layout, with the given text in
 * tv_content, placed at bottom centre and raised by ScreenUtils2.dp2px(70.0F) pixels.
 */
package app.download.speed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.board.spot.R;

import app.screen.ScreenUtils2;

public class ToastHelper {

  public static void show(Context context, String text) {
    View view = View.inflate(context, R.layout.toast_gold_got, null);
    TextView textView = view.findViewById(R.id.tv_content);
    textView.setText(text);
    Toast toast = new Toast(context);
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils2.dp2px(70.0F));
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(view);
    toast.show();
  }
}
