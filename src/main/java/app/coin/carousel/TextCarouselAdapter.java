/*
 * ViewFactory that turns a list of strings into carousel views. Each getView call inflates a new
 * view from the given layout, or from the default layout, and sets its tv_content text to the
 * string at that position.
 */
package app.coin.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.tosdk.R;

import java.util.List;

/**
 * 简单的字符串轮播适配器
 */
public class TextCarouselAdapter implements ViewFactory {

    public List<String> items;
    public int layoutResId;

    public TextCarouselAdapter(List<String> data) {
        this(data, R.layout.to_item_carousel_view);
    }

    public TextCarouselAdapter(List<String> data, int layoutResId) {
        this.items = data;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, Context context, ViewGroup parent) {
        // Inflated without a parent, so layout params from the XML root are not applied; a new
        // view is built on every call rather than reused.
        View inflate = LayoutInflater.from(context).inflate(layoutResId, null);
        TextViewHolder holder = new TextViewHolder(inflate);
        holder.textView.setText(items.get(position));
        return inflate;
    }

    public class TextViewHolder {
        public TextView textView;

        public TextViewHolder(View inflate) {
            textView = inflate.findViewById(R.id.tv_content);
        }
    }
}
