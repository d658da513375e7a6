/*
 * Wraps a list item view and offers chained setters that find child views by id through a cache
 * kept per holder, plus access to the data binding attached to the item view. Every setter goes
 * through getView, casts the result to the widget type it needs and returns this, so calls chain,
 * as in holder.setText2(a, "x").setVisible(b, true).
 */
package app.binding.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

  /**
   * Cache from view id to child view, filled lazily by getView.
   */
  public SparseArray<View> views;

  public RecyclerViewHolder(View itemView) {
    super(itemView);
    views = new SparseArray<>();
  }

  public RecyclerViewHolder setImageDrawable2(int viewId, Drawable drawable) {
    ((ImageView) getView(viewId)).setImageDrawable(drawable);

    return this;
  }

  public RecyclerViewHolder setTextResource(int viewId, int stringId) {
    ((TextView) getView(viewId)).setText(stringId);

    return this;
  }

  public RecyclerViewHolder setText2(int viewId, String text) {
    ((TextView) getView(viewId)).setText(text);

    return this;
  }

  public RecyclerViewHolder setImageResource2(int viewId, int resId) {
    ((ImageView) getView(viewId)).setImageResource(resId);

    return this;
  }

  public RecyclerViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
    ((ImageView) getView(viewId)).setImageBitmap(bitmap);

    return this;
  }

  public RecyclerViewHolder setBackgroundColor2(int viewId, int backgroundColor) {
    getView(viewId).setBackgroundColor(backgroundColor);
    return this;
  }

  public RecyclerViewHolder setBackgroundResource(int viewId, int resId) {
    getView(viewId).setBackgroundResource(resId);
    return this;
  }

  public RecyclerViewHolder setVisible(int viewId, boolean status) {
    // false hides the view with GONE, so it also gives up its layout space; use setViewVisibility
    // to pass INVISIBLE.
    getView(viewId).setVisibility(status ? View.VISIBLE : View.GONE);
    return this;
  }

  public RecyclerViewHolder setViewVisibility(int viewId, int visibility) {
    getView(viewId).setVisibility(visibility);
    return this;
  }


  public RecyclerViewHolder setTextSize2(int viewId, int textSize) {
    TextView text = (TextView) getView(viewId);
    // The int is widened to a float, and TextView reads it as scaled pixels.
    text.setTextSize(textSize);
    return this;
  }

  public RecyclerViewHolder setTextColor2(int viewId, int textColor) {
    TextView text = (TextView) getView(viewId);
    text.setTextColor(textColor);
    return this;
  }

  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    // A lookup that finds nothing stores null, so the same id is searched again on the next call.
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    // Unchecked cast: a wrong T shows up as a ClassCastException at the caller.
    return (T) view;
  }

  public <T extends ViewDataBinding> T getBinding() {
    // Returns null when no binding is attached to itemView.
    return DataBindingUtil.getBinding(itemView);
  }
}
