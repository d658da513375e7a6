/*
 * Finds the cover, name, subtitle and description views of one recommended book inside its
 * inflated row layout. The holder is marked bound only when the container and its context are both
 * present. RecommendSectionHolder fills these views right after binding.
 */
package novel.lastpage.comment.card;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.example.novelaarmerge.R;

/**
 * 最后一页推荐小说列表中的每个条目
 */
public class RecommendItemHolder extends BaseCommentHolder {

    public NovelTemplateImageCover coverImage;

    public TextView nameView;

    public TextView subTitleView;

    public TextView descriptionView;

    @Override
    public void bindViews(ViewGroup container) {
        // A null container or context leaves every view field untouched and sets bound to false.
        if (container != null && container.getContext() != null) {
            this.container = container;

            coverImage = (NovelTemplateImageCover) container.findViewById(R.id.recommend_pic);
            nameView = (TextView) container.findViewById(R.id.book_name);
            subTitleView = (TextView) container.findViewById(R.id.book_sub_title);
            descriptionView = (TextView) container.findViewById(R.id.book_description);

            bound = true;
        } else {
            bound = false;
        }
    }
}
