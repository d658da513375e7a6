/*
 * Builds a tappable image tip with an optional close button from an inflated layout, and gives
 * both views click listeners constructed around this view.
 */
package app.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.AuthTipsTrigger;
import novel.lastpage.comment.CommentFooterClickListener;
import novel.lastpage.comment.CommentFooterSecondaryClickListener;

@SuppressLint("ViewConstructor")
public class AuthTipsView extends RelativeLayout {

    public String imageUrl;
    public boolean showClose;
    public AuthTipsTrigger listener;

    public NovelContainerImageView imageView;
    public ImageView closeButton;

    /**
     * The fields are set before initViews because it reads showClose and imageUrl. The listeners
     * are attached only after initViews has looked up both views.
     */
    public AuthTipsView(Context context, String imageUrl, boolean showClose, AuthTipsTrigger listener) {
        super(context);
        this.imageUrl = imageUrl;
        this.showClose = showClose;
        this.listener = listener;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            initViews();
            imageView.setOnClickListener(new CommentFooterSecondaryClickListener(this));
            closeButton.setOnClickListener(new CommentFooterClickListener(this));
        }
    }

    public final int getLayoutId() {
        return R.layout.novel_layout_buy_free_ad_auth_tips;
    }

    public final void initViews() {
        imageView = findViewById(R.id.sdv_image_view);
        closeButton = findViewById(R.id.iv_close);
        // GONE rather than INVISIBLE, so a hidden close button takes no layout space.
        closeButton.setVisibility(showClose ? VISIBLE : GONE);
        // A null or empty URL leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(imageUrl);
        }
    }
}
