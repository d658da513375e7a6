/*
 * Builds a download controller for one media item and turns its download and install status into
 * listener callbacks and ad events. The constructor copies the item's text fields into download
 * params, reuses or creates the matching DownloadInfo, and wires a PlayerController. Without an
 * item none of this happens and downloader stays null. refreshState reads the controller's data to
 * choose a listener state, and setState records it in the shared state field and posts a
 * ListenerNotifier. dispatchStatus then turns whatever setState stored last into an event for the
 * controller.
 */
package app.novel.detail.ui;

import android.net.Uri;
import android.text.TextUtils;

import app.novel.tts.pay.NovelShelfUtil;
import app.media.player.model.MediaInfo;
import app.media.player.presenter.PlayerController;
import app.novel.sdk.apk.download.cache.DownloadInfoRegistry;
import app.novel.sdk.apk.download.model.DownloadExtra;
import app.novel.sdk.apk.download.model.DownloadParams;
import app.reader.core.bridge.wrapper.TargetWrapper;
import app.reader.core.bridge.wrapper.TaskHolder;
import app.reader.core.bridge.wrapper.ValueProvider;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.host.runtime.ServiceRegistry;
import app.util.pkg.InstalledAppChecker;

import host.api.novel.ad.model.card.download.DownloadListener;
import ads.track.AdScene2;
import host.api.novel.apk.download.info.DownloadInfo;
import host.api.novel.apk.download.task.TaskState;
import app.searchbox.download.model.DownloadState;
import com.novel.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

public class NovelDownloadTask {
    /**
     * Last state passed to setState; null until then, and dispatchStatus replaces null with
     * STATE_NONE.
     */
    public DownloadListener.State state;
    public MediaInfo item;
    /**
     * Created empty by the constructor and read by ListenerNotifier when it runs; addListener
     * appends only non-null listeners.
     */
    public List<DownloadListener> listeners;
    /**
     * Stays null when the task was built without an item, which makes refreshState stop after its
     * install check and dispatchStatus send nothing.
     */
    public PlayerController downloader;

    /**
     * Package name taken from item.source, null without an item; refreshState uses it for its
     * installed-app check.
     */
    public String packageName;

    public NovelDownloadTask(MediaInfo item) {
        this.item = item;
        if (item != null) {
            packageName = item.source;
        }
        listeners = new ArrayList<>();
        MediaInfo data = this.item;
        // downloader is still null at this point, so the block runs exactly when an item is given.
        if (data != null && downloader == null) {
            String description = data.description;
            String title = data.title;
            String label = data.label;
            String source = data.source;
            // The scene and url are read here but not passed on.
            if (TextUtils.isEmpty(data.url)) {
                String scene = AdScene2.NOVELDETAIL.value;
            } else {
                String url = this.item.url;
            }
            MediaInfo current = this.item;
            String author = current.author;
            String tag = current.tag;
            Uri iconUri = current.imageUri;
            DetailDownloadCallback callback = new DetailDownloadCallback(this);
            DownloadExtra extra = new DownloadExtra();
            TargetWrapper wrapper = new TargetWrapper(extra);
            DownloadExtra wrappedExtra = (DownloadExtra) wrapper.target;
            // The category is written on the wrapper's target, and the wrapper itself is what the
            // controller receives below.
            if (wrappedExtra != null) {
                wrappedExtra.category = "novel";
            }
            ValueProvider provider = new ValueProvider();
            // provider.info is re-read and null-checked before every assignment, so a null info
            // skips each field and the DownloadInfo lookup alike.
            DownloadParams params = provider.info;
            if (params != null) {
                params.description = description;
            }
            params = provider.info;
            if (params != null) {
                params.title = title;
            }
            params = provider.info;
            if (params != null) {
                params.label = label;
            }
            params = provider.info;
            if (params != null) {
                params.packageName = source;
            }
            params = provider.info;
            if (params != null) {
                params.tag = tag;
            }
            params = provider.info;
            if (params != null) {
                // An entry already registered under the params key is reused as is; only a newly
                // created DownloadInfo gets its status adjusted below.
                DownloadInfo updateInfo = DownloadInfoRegistry.instance.find(params.getKey());
                if (updateInfo == null) {
                    updateInfo = new DownloadInfo();
                    DownloadInfo.Status status;
                    // For a fresh info, an installed package forces STATUS_INSTALL_SUCCESS.
                    // Otherwise a status that already reads install success drops to
                    // STATUS_SUCCESS when a uri is present, or STATUS_NONE when not, and any other
                    // status is kept.
                    if (updateInfo.installChecker.isInstalled(
                            ServiceRegistry.getDeviceInfo().getContext(), params.packageName)) {
                        status = DownloadInfo.Status.STATUS_INSTALL_SUCCESS;
                        updateInfo.status = status;
                    } else if (updateInfo.status == DownloadInfo.Status.STATUS_INSTALL_SUCCESS) {
                        status = updateInfo.uri != null
                                ? DownloadInfo.Status.STATUS_SUCCESS
                                : DownloadInfo.Status.STATUS_NONE;
                        updateInfo.status = status;
                    }
                }
                params.downloadInfo = updateInfo;
            }
            // sourceEmpty marks a package name that is null or empty.
            boolean isEmpty = TextUtils.isEmpty(source);
            params = provider.info;
            if (params != null) {
                params.sourceEmpty = isEmpty;
            }
            // The icon uri is written into downloadInfo.uri even on a reused registry entry;
            // refreshState later treats a non-null uri as a started download instead of resetting
            // progress.
            if (iconUri != null) {
                params = provider.info;
                if (params != null) {
                    DownloadInfo info = params.downloadInfo;
                    if (info != null) {
                        info.uri = iconUri;
                    }
                }
            }
            (this.downloader = new PlayerController(wrapper, provider, callback))
                    .onAdEvent(new ItemGroup(this));
        }
    }

    /**
     * Chooses a listener state and reports it through setState. An installed package wins with
     * STATE_OPEN_APK at 100. Otherwise the controller's data yields a DownloadState, which is
     * mapped to a listener state, and without a controller nothing is reported.
     */
    public void refreshState() {
        if (!TextUtils.isEmpty(packageName)
                && InstalledAppChecker.isInstalled(
                        NovelRuntime.getAppContext(), packageName)) {
            setState(DownloadListener.State.STATE_OPEN_APK, 100);
            return;
        }
        PlayerController presenter = this.downloader;
        if (presenter != null) {
            ValueProvider parent = presenter.parentPresenter;
            int defaultProgress = 0;
            DownloadState downloadState;
            // No parent presenter, or one without data, counts as NOT_START and ends as STATE_NONE
            // with progress 0.
            if (parent != null && parent.getData() != null) {
                DownloadParams params = presenter.parentPresenter.info;
                DownloadInfo info;
                Uri downloadUri;
                if (params != null && (info = params.downloadInfo) != null) {
                    downloadUri = info.uri;
                } else {
                    downloadUri = null;
                }
                // With no uri the download is treated as never started, and both progress counters
                // are cleared so later reads of the info start from zero.
                if (downloadUri == null) {
                    DownloadParams params1 = presenter.parentPresenter.info;
                    if (params1 != null) {
                        DownloadInfo info1 = params1.downloadInfo;
                        if (info1 != null) {
                            info1.progress = 0;
                        }
                    }
                    DownloadParams params2 = presenter.parentPresenter.info;
                    if (params2 != null) {
                        DownloadInfo info2 = params2.downloadInfo;
                        if (info2 != null) {
                            info2.maxProgress = 0;
                        }
                    }
                    downloadState = DownloadState.NOT_START;
                } else {
                    TaskHolder downloadExt = presenter.adLoader;
                    DownloadParams params1 = presenter.parentPresenter.info;
                    if (params1 != null) {
                        DownloadInfo info1 = params1.downloadInfo;
                        if (info1 != null) {
                            Uri downloadUri2 = info1.uri;
                        }
                    }
                    // A loader without a target is taken as not started.
                    if (downloadExt.target != null) {
                        TaskState taskState = TaskState.NOT_START;
                        downloadState = DownloadState.NOT_START;
                        // Maps the task state by its position in the enum.
                        switch (taskState.ordinal()) {
                            case 0:
                                downloadState = DownloadState.NOT_START;
                                break;
                            case 1:
                                downloadState = DownloadState.DOWNLOADING;
                                break;
                            case 2:
                                downloadState = DownloadState.DOWNLOAD_PAUSED;
                                break;
                            case 3:
                                downloadState = DownloadState.DOWNLOADED;
                                break;
                            case 4:
                                downloadState = DownloadState.DOWNLOAD_FAILED;
                                break;
                        }
                    } else {
                        downloadState = DownloadState.NOT_START;
                    }
                    if (downloadState != null) {
                        // NOT_START also clears stale progress counters on the info.
                        if (downloadState == DownloadState.NOT_START) {
                            DownloadParams params2 = presenter.parentPresenter.info;
                            if (params2 != null) {
                                DownloadInfo info2 = params2.downloadInfo;
                                if (info2 != null) {
                                    info2.progress = 0;
                                }
                            }
                            DownloadParams params3 = presenter.parentPresenter.info;
                            if (params3 != null) {
                                DownloadInfo info3 = params3.downloadInfo;
                                if (info3 != null) {
                                    info3.maxProgress = 0;
                                }
                            }
                        }
                    } else {
                        downloadState = DownloadState.NOT_START;
                    }
                }
            } else {
                downloadState = DownloadState.NOT_START;
            }
            // A null state counts as NOT_START. The cases below rely on DownloadState's
            // declaration order, so reordering its constants changes the reported state.
            int ordinal = (downloadState == null ? DownloadState.NOT_START : downloadState).ordinal();
            switch (ordinal) {
                // Downloading is reported only when data is present; otherwise the method returns
                // without calling setState, so the previous state stays.
                case 1: {
                    ValueProvider current = this.downloader.parentPresenter;
                    if (current != null && current.getData() != null) {
                        int progress = this.downloader.parentPresenter.getProgress();
                        setState(DownloadListener.State.STATE_DOWNLOADING, progress);
                    }
                    return;
                }
                // Paused falls back to progress 0 when the parent presenter or its data is
                // missing.
                case 2: {
                    ValueProvider current = this.downloader.parentPresenter;
                    int progress = current != null && current.getData() != null
                            ? this.downloader.parentPresenter.getProgress() : defaultProgress;
                    setState(DownloadListener.State.STATE_PAUSE, progress);
                    return;
                }
                case 3:
                    setState(DownloadListener.State.STATE_COMPLETED, 100);
                    return;
                case 4:
                    setState(DownloadListener.State.STATE_FAILED, 0);
                    return;
                // Ordinal 0, or any ordinal not listed, reports STATE_NONE with 0.
                default:
                    setState(DownloadListener.State.STATE_NONE, 0);
                    return;
            }
        }
    }

    /**
     * Null is ignored. Duplicates are kept, so a listener added twice is called twice per state
     * change, and returning this lets calls chain.
     */
    public NovelDownloadTask addListener(DownloadListener downloadListener) {
        if (downloadListener != null) {
            listeners.add(downloadListener);
        }
        return this;
    }

    public void dispatchStatus() {
        // A missing state is stored as STATE_NONE, so it persists even when no controller exists.
        if (this.state == null) {
            this.state = DownloadListener.State.STATE_NONE;
        }
        if (this.downloader != null) {
            // Ordinals 8 and 9 share the install-success event, 10 sends downloading like 1, and
            // any unlisted ordinal such as 3 returns without calling tryShowAd.
            Event event;
            // Maps the listener state by its position in the enum.
            switch (this.state.ordinal()) {
                case 0:
                    event = Event.STATUS_NONE;
                    break;
                case 1:
                    event = Event.STATUS_DOWNLOADING;
                    break;
                case 2:
                    event = Event.STATUS_PAUSED;
                    break;
                case 4:
                    event = Event.STATUS_SUCCESS;
                    break;
                case 7:
                    event = Event.STATUS_FAILED_RETRY;
                    break;
                case 8:
                case 9:
                    event = Event.STATUS_INSTALL_SUCCESS;
                    break;
                case 10:
                    event = Event.STATUS_DOWNLOADING;
                    break;
                default:
                    return;
            }
            // For example, a state with ordinal 2 sends Event.STATUS_PAUSED here.
            this.downloader.tryShowAd(event);
        }
    }


    /**
     * The field is set before the notifier is handed to NovelShelfUtil.runAsync, so dispatchStatus
     * and listeners read the new state. State and progress are copied into the notifier, so a
     * later setState does not change what an earlier one reports.
     */
    public final void setState(DownloadListener.State state, int progress) {
        this.state = state;
        NovelShelfUtil.runAsync(
                new ListenerNotifier(this, state, progress));
    }
}
