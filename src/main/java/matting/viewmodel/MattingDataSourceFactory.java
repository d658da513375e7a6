/*
 * Hands Paging a new MattingDataSource for the stored tabId each time Paging asks, including after
 * an earlier source is invalidated.
 */
package matting.viewmodel;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.pribeza.board.model.matting.MattingBean;

public class MattingDataSourceFactory extends DataSource.Factory<Integer, MattingBean> {

    public int tabId;

    public MattingDataSourceFactory(int tabId) {
        this.tabId = tabId;
    }

    @NonNull
    @Override
    public DataSource<Integer, MattingBean> create() {
        return new MattingDataSource(tabId);
    }
}
