/*
 * Reacts to buttons on the error page built by ShowErrorPageRunnable, reaching the activity
 * through that runnable's reader view. Retry reloads the activity; book-lost and network-lost both
 * report a load error with the same arguments; chapter-lost and return-to-source do nothing. Each
 * action is skipped when the view has no activity.
 */
package app.reader.view.callback;

import app.reader.errorpage.ErrorPageView;

public class ErrorRetryListener implements ErrorPageView.ErrorRetryListener {
    public final ShowErrorPageRunnable holder;

    public ErrorRetryListener(ShowErrorPageRunnable showErrorPageRunnable) {
        holder = showErrorPageRunnable;
    }

    @Override
    public void onRetry() {
        if(holder.readerView.activity != null) {
            holder.readerView.activity.reload();
        }
    }

    @Override
    public void onChapterLost() {
        
    }

    @Override
    public void onReturnToSource() {
        
    }

    @Override
    public void onBookLost() {
        if(holder.readerView.activity != null) {
            holder.readerView.activity.handleLoadError(null, 2);
        }
    }

    @Override
    public void onNetworkLost() {
        if(holder.readerView.activity != null) {
            holder.readerView.activity.handleLoadError(null, 2);
        }
    }
}
