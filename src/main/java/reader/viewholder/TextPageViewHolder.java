/*
 * Shows one laid-out text page: the content layout is inflated once per holder, its TextPageView
 * is found at construction, and each bind hands the page state to that view.
 */
package reader.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.ixletia.view.TextPageView;
import com.example.novelaarmerge.R;

import app.reader.page.ChapterPageState;

public class TextPageViewHolder extends BaseViewHolder {
    public TextPageView pageView;

    public TextPageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bdreader_itemview_content, parent, false));
        // Found once here so every bind can use the field directly.
        pageView = (TextPageView) findView(R.id.textPageView);
    }

    @Override
    public void bind(Object data, int position) {
        ChapterPageState state = (ChapterPageState) data;
        pageView.setTextPage(state);
        String message = "bindData: pos:" + position + "-ZLTextPage:" + state.pageIndex;
    }
}
