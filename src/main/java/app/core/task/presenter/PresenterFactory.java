package app.core.task.presenter;

import android.content.Context;

import com.novel.sdk.ui.presenter.type.PresenterType;

import app.reader.core.bridge.wrapper.ContextHolder;
import app.reader.core.bridge.wrapper.ListenerWrapper;
import app.reader.core.bridge.wrapper.ViewHolderFactory;
import app.reader.core.data.model.params.DownloadParams;
import app.reader.core.data.model.params.DownloadTaskInfo;

/**
 * Makes the download button presenter of an ad (PlayerController): one per call, over a new task
 * for the given download parameters. No type, no presenter.
 */
public final class PresenterFactory {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    private PresenterFactory() {
    }

    public PresenterHandle<DownloadTaskInfo> create(PresenterType type, ListenerWrapper listener,
                                                    ContextHolder contextHolder,
                                                    ViewHolderFactory viewHolderFactory,
                                                    DownloadParams params, Context context) {
        if (type == null) {
            return null;
        }
        return new PresenterHandle<>(type, new DownloadTaskInfo(), params, context);
    }
}
