/*
 * Abstract service bound to a BaseComponent that subclasses implement to load, fetch, set and
 * reset a SolneVanEntity and to manage SolneVanListener callbacks. Only the constructor has a
 * body, and it passes the component to BaseService.
 */
package solnevan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.base.BaseComponent;
import service.context.BaseService;

import com.tt.miniapp.service.solnevan.SolneVanEntity;

import org.jetbrains.annotations.NotNull;

public abstract class SolneVanManager extends BaseService<BaseComponent> {

    public SolneVanManager(@NotNull BaseComponent context) {
        super(context);
    }

    /**
     * 拉取配置.
     * 注意 必须在子线程调用！
     *
     * @return 返回拉取的配置模型，可能为空
     */
    @Nullable
    @WorkerThread
    public abstract SolneVanEntity loadSolneVan(boolean success);

    /**
     * 重置
     */
    public abstract void reset();

    /**
     * 注册监听器
     */
    public abstract void register(SolneVanListener listener);

    /**
     * 获取后缀配置对象
     * 注意 在子线程调用，有可能耗时！
     */
    @WorkerThread
    @NonNull
    public abstract SolneVanEntity getSolneVan(boolean refresh);

    /**
     * Takes the nested b_2 type rather than the entity; what force changes is up to the
     * implementation.
     */
    public abstract void setSolneVan(SolneVanEntity.b_2 solneVan, boolean force);

    /**
     * 取消监听器
     */
    public abstract void unregister(SolneVanListener listener);

    /**
     * Targets the single listener passed in, separate from register and unregister.
     */
    public abstract void notifyListener(SolneVanListener listener);

    /**
     * 监听器
     */
    public interface SolneVanListener {
        /**
         * A listener is told of an outcome through onSuccess with the entity or onFailure with a
         * message string.
         */
        void onSuccess(SolneVanEntity solneVanBean);

        void onFailure(String msg);
    }
}
