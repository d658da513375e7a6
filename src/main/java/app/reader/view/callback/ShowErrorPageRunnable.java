/*
 * Runnable that shows the error page for errorType over the reader view, unless the page adapter
 * is flagged as needing refresh. The error page is created lazily in the current day or night mode
 * and added to the reader view once. Later runs reuse it and only update its flags and retry
 * listener.
 */
package app.reader.view.callback;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import app.reader.errorpage.ErrorPageView;

public class ShowErrorPageRunnable implements Runnable {

    public final IxleTiaView readerView;
    public final int errorType;

    public ShowErrorPageRunnable(IxleTiaView readerView,int errorType) {
        this.readerView = readerView;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        if(readerView.pageAdapter != null && readerView.pageAdapter.needsRefresh){
            return ;
        }
        if (null == readerView.errorPageView) {
            boolean isDay = IxleTiaView.isDayMode(readerView);
            readerView.errorPageView = new ErrorPageView(readerView.getContext(), isDay);
            readerView.addView(readerView.errorPageView);
        }

        readerView.errorPageView.setVisibility(View.VISIBLE);
        readerView.errorPageView.setErrorFlags(errorType);
        readerView.errorPageView.setOnErrorRetryListener(new ErrorRetryListener(this));
    }
}
