package app.reader.menu2;

import android.text.TextUtils;

/**
 * Reports a page view for one position in the list.
 */
public final class PvReportRunnable implements Runnable {

    public final int position;

    public PvReportRunnable(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        String type = ReaderHelper.buildPageKey(position);
        // A null or empty key means no report is made for this position.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        ReaderHelper.getNovelConfig("readerpv", type);
    }
}
