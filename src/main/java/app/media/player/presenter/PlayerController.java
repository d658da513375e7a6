/*
 * Builds a presenter through a shared factory when the controller is created, and later shows it
 * on demand. The constructor passes this controller as the listener and a ContentPresenter built
 * from this controller as the context. It also passes a view-holder factory when a download
 * callback is given, the wrapped target, and the application context. A non-null result is kept in
 * adLoader. tryShowAd calls prepare before show on that holder's target, so it can only show
 * something when construction produced a holder.
 */
package app.media.player.presenter;

import com.novel.sdk.event.model.Event;
import com.novel.sdk.ui.presenter.type.PresenterType;

import app.reader.core.bridge.wrapper.ContextHolder;
import app.reader.core.bridge.wrapper.ListenerWrapper;
import app.reader.core.bridge.wrapper.TargetWrapper;
import app.reader.core.bridge.wrapper.TaskHolder;
import app.reader.core.bridge.wrapper.ValueProvider;
import app.reader.core.bridge.wrapper.ViewHolderFactory;
import app.reader.core.bridge.wrapper.WrapperCallback;
import app.reader.core.data.model.params.DownloadTaskInfo;
import app.core.task.presenter.PresenterFactory;
import app.core.task.presenter.PresenterHandle;
import app.host.runtime.ServiceRegistry;
import app.media.player.AdEvent;

// 该类定义了一个名为PlayerController的类
public class PlayerController implements WrapperCallback {

    // 工厂未返回展示器时为null
    public final TaskHolder adLoader;

    public final TargetWrapper target;

    public ValueProvider parentPresenter;

    // PlayerController类的构造函数
    public PlayerController(TargetWrapper target, ValueProvider parentPresenter,
                            TaskHolder.DownloadCallback downloadCallback) {
        this.target = target;
        this.parentPresenter = parentPresenter;

        // 创建一个新的ContentPresenter对象，并将其赋值给contentPresenter变量
        final app.media.player.presenter.ContentPresenter contentPresenter = new app.media.player.presenter.ContentPresenter(this, null);

        // 通过工厂创建展示器；TargetWrapper为null时传入null
        PresenterHandle<DownloadTaskInfo> task =
                PresenterFactory.INSTANCE
                        .create(PresenterType.CommonPresenter,
                                new ListenerWrapper(this),
                                new ContextHolder(contentPresenter),
                                downloadCallback == null ? null : new ViewHolderFactory(downloadCallback),
                                target == null ? null : target.target,
                                ServiceRegistry.getDeviceInfo().getContext().getApplicationContext());
        // A null handle from the factory leaves adLoader null, which tryShowAd treats as nothing
        // to show.
        this.adLoader = task == null ? null : new TaskHolder(task);
    }

    // PlayerController类的一个公共方法
    public boolean tryShowAd(Event event) {
        TaskHolder holder = adLoader;
        boolean shown;
        // Both the holder and its target must exist. The event goes to prepare before show is
        // called, and true is returned only on this path.
        if (holder != null && holder.target != null) {
            holder.target.prepare(event);
            holder.target.show();
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    /**
     * Events received through this callback are ignored.
     */
    @Override
    public void onAdEvent(AdEvent event) {

    }
}
