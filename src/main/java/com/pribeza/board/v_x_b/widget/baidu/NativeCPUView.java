/*
 * Builds a vertical row in code: a title of up to two lines, a 160dp centre-cropped image and a
 * grey source line, stacked in that order. bindData fills the row from an IBasicCPUData item and
 * loads the picture through the given AQuery. The image view is hidden when the item has no
 * picture URL.
 */
package com.pribeza.board.v_x_b.widget.baidu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import app.ad.feed.FeedUtils;

/**
 * One row of the content feed: a thumbnail, the title and the source line (author or brand, with
 * "广告" for ads).
 */
public class NativeCPUView extends LinearLayout {

    public ImageView imageView;
    public TextView titleView;
    public TextView sourceView;

    public NativeCPUView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp converted to pixels; at density 2 every side gets 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics())));
        sourceView = new TextView(context);
        sourceView.setTextColor(Color.parseColor("#888888"));
        addView(sourceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** width in pixels (-1 for the parent's width), titleSizeSp the title's text size. */
    public void setSize(int width, int titleSizeSp) {
        // Existing layout params are kept and only their width changes; otherwise new params with
        // wrap-content height are made.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        setLayoutParams(params);
        // The title size is taken in sp, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
    }

    public void bindData(IBasicCPUData data, AQuery aQuery) {
        titleView.setText(data.getTitle());
        // Ad items show the brand on the source line; other items show the author.
        boolean isAd = FeedUtils.isAdItem(data);
        String source = isAd ? data.getBrandName() : data.getAuthor();
        // An ad with brand X shows "X  广告", an ad without a brand shows only "广告", and other items
        // show the author unchanged.
        sourceView.setText(isAd ? (TextUtils.isEmpty(source) ? "广告" : source + "  广告") : source);
        // The thumbnail URL wins; getImage is used only when the thumbnail is empty.
        String image = !TextUtils.isEmpty(data.getThumbUrl()) ? data.getThumbUrl() : data.getImage();
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(GONE);
        } else {
            // Visibility is set in both branches, so a row bound earlier to an item without a
            // picture shows its image again.
            imageView.setVisibility(VISIBLE);
            aQuery.id(imageView).image(image);
        }
    }
}
