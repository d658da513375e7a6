/*
 * Fills the recommendation section of the last page from LastPageRecommendData. It sets the title,
 * shows or hides the section, and inflates one row per book for at most three books. Each row gets
 * its own RecommendItemHolder, which is bound to the row view, filled with text, cover and a click
 * listener, and then kept in itemHolders. bindViews must run first so the title view and the row
 * container exist.
 */
package novel.lastpage.comment.card;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扉页上半部分相关书籍推荐界面
 */
public class RecommendSectionHolder extends BaseCommentHolder {

    public TextView titleView;

    public ViewGroup itemsContainer;

    /**
     * 子项列表，呈现到屏幕中采用循环操作
     */
    public List<RecommendItemHolder> itemHolders = new ArrayList<RecommendItemHolder>();

    @Override
    public void bindViews(ViewGroup container) {
        if (container != null && container.getContext() != null) {
            this.container = container;

            this.titleView = (TextView) this.container.findViewById(R.id.novel_recommend_title);
            this.itemsContainer = (ViewGroup) this.container.findViewById(R.id.recommend_container);

            // bound is set once the title and row container are found, before the colors are
            // applied.
            bound = true;

            // 设置背景颜色和文本颜色
            Resources res = this.container.getContext().getResources();
            this.container.setBackgroundColor(res.getColor(R.color.novel_color_ffffff));
            titleView.setTextColor(res.getColor(R.color.novel_color_333333));
        } else {
            bound = false;
        }
    }

    @Override
    public void bind(BaseResponseData data) {
        // The inherited isReady check gates the call, and data of any other type is ignored.
        if (!isReady(data)) return;
        if (!(data instanceof LastPageRecommendData)) return;

        LastPageRecommendData recommendData = (LastPageRecommendData) data;

        if (null == recommendData.items) {
            recommendData.items = new ArrayList<BookItem>();
        }

        // 最多显示3个条目
        int limit = 3;

        // limit becomes the smaller of 3 and the list size: five books give 3, two give 2, none
        // give 0.
        if (limit > recommendData.items.size()) {
            if (null == recommendData.items) {
                recommendData.items = new ArrayList<BookItem>();
            }

            limit = recommendData.items.size();
        }

        // With no books the whole section is hidden, but the title is still set below.
        if (limit == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // 标题显示出来
        titleView.setText(recommendData.title);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        if (null == itemHolders) {
            itemHolders = new ArrayList<RecommendItemHolder>();
        }

        // 从后往前遍历条目
        BookItem bookItem;

        // The loop walks from limit - 1 down to 0, so with three books the rows are added for
        // indexes 2, 1, 0, and the first book appears last in itemsContainer.
        for (int index = limit - 1; index >= 0; index--) {
            if (null == recommendData.items) {
                recommendData.items = new ArrayList<BookItem>();
            }

            if (index < recommendData.items.size()) {
                bookItem = recommendData.items.get(index);
            } else {
                bookItem = null;
            }

            // A null entry gets no row and no divider.
            if (null == bookItem) continue;

            ViewGroup itemContainer;

            // 加载推荐列表子项布局
            itemContainer = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_recommend_layout, itemsContainer, false);

            // Rows are appended to whatever itemsContainer already holds, because nothing is
            // removed before adding.
            itemsContainer.addView(itemContainer);

            RecommendItemHolder itemHolder = new RecommendItemHolder();

            itemHolder.bindViews(itemContainer);

            // If isReady fails for the book, the inflated row stays empty but is still kept, and a
            // divider still follows it.
            if (itemHolder.isReady(bookItem)) {
                itemHolder.nameView.setText(bookItem.bookName);

                {
                    // 这里附加其他一些列的描述信息

                    TextView viewToUpdate = itemHolder.subTitleView;
                    String author = bookItem.authorName;
                    String category = bookItem.category;
                    String size = bookItem.status;

                    // 将取到的值组装到一起
                    StringBuilder message = new StringBuilder();
                    // preAppending records whether a separator is needed, so empty parts leave no
                    // stray bars: author "A", empty category and status "S" give "A | S".
                    boolean preAppending = false;

                    if (!TextUtils.isEmpty(author)) {
                        message.append(author);
                        preAppending = true;
                    }

                    if (!TextUtils.isEmpty(category)) {
                        if (preAppending) {
                            message.append(" | ");
                        }

                        message.append(category);
                        preAppending = true;
                    }

                    if (!TextUtils.isEmpty(size)) {
                        if (preAppending) {
                            message.append(" | ");
                        }

                        message.append(size);
                    }

                    viewToUpdate.setText(message.toString());
                }

                itemHolder.descriptionView.setText(bookItem.recommendWords);
                itemHolder.coverImage.setImageURI(bookItem.imageUrl);

                String url = bookItem.url;
                // Each row opens its own book URL, read later through the row holder's context.
                itemHolder.container.setOnClickListener(new SubPageClickListener(itemHolder, url));
            }

            // The row holder shares this section's context. Assigning it after the listener was
            // created is enough, because SubPageClickListener reads the context only when clicked.
            itemHolder.context = this.context;
            itemHolders.add(itemHolder);

            // A divider follows every added row, including the last one.
            addDivider(itemsContainer);
        }
    }
}
