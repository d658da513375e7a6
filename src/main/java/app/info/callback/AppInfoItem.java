package app.info.callback;

import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * One program of a batch request: its info, or the message of why it has none.
 */
public class AppInfoItem {
    public final AppInfoEntity entity;
    public final String errorMessage;

    public AppInfoItem(AppInfoEntity entity, String errorMessage) {
        this.entity = entity;
        this.errorMessage = errorMessage;
    }
}
