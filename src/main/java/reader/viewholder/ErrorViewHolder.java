/*
 * Page shown when a chapter cannot be displayed: bind picks error flags from the theme and the
 * page status, hands them to the ErrorPageView, and installs a RetryCallback carrying this holder,
 * the page and its position. The listener field is read by that callback when the page's buttons
 * are used.
 */
package reader.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.errorpage.ErrorPageView;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.util.ReaderUtils;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

/**
 * 出错或者无网络的View Holder
 */
public class ErrorViewHolder extends BaseViewHolder {

    /**
     * MATCH_PARENT both ways, so the error page fills a whole page.
     */
    public ErrorViewHolder(View parent, boolean hasMenu) {
        super(new ErrorPageView(parent.getContext(), hasMenu));
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(params);
    }

    public ErrorRetryListener listener;

    @Override
    public void bind(Object data, int position) {
        ChapterPageState state = (ChapterPageState) data;
        ErrorPageView errorPage = (ErrorPageView) itemView;
        // 夜间模式 16，日间模式 8
        int errorFlag;
        if (ReaderHelper.isDarkTheme()) {
            errorFlag = 16;
        } else {
            errorFlag = 8;
        }
        // Status bits are OR-ed onto the theme bit, e.g. an unshelved page in night mode gives
        // 16|4 = 20, a filtered title in day mode 8|0x20 = 40.
        if (state.status == ChapterPageState.PageStatus.UNSHELVE) {
            ReaderUtils.logShow("chapterlost");
            errorFlag |= 4;
            errorPage.setErrorFlags(errorFlag);
        } else if (state.status == ChapterPageState.PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            errorFlag |= 0x20;
            errorPage.setErrorFlags(errorFlag);
            // Also tells the reader activity, when one is present, that the title was filtered.
            IxleTiaActivity readerActivity = ReaderHelper.getIxleTiaActivity();
            if (readerActivity != null) {
                readerActivity.onChapterTitleFiltered();
            }
        } else {
            ReaderUtils.logShow("networklost");
            errorFlag |= 1;
            errorPage.setErrorFlags(errorFlag);
        }
        errorPage.setOnErrorRetryListener(new RetryCallback(this, state, position));
    }

    /**
     * Told of a retry tap on the error page of the item at the position.
     */
    public interface ErrorRetryListener {
        void onRetry(ChapterPageState item, int position);
    }
}
