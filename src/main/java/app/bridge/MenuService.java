package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.bridge.api.base.BaseAppContext;
import service.context.BaseService;

/**
 * The program's menu: the more panel and the menu button of its title bar.
 */
public abstract class MenuService extends BaseService<BaseAppContext> {

    /** Told whether the more panel could be shown. */
    public interface MenuUIOperateListener {
        void onSuccess();

        void onFailure();
    }

    public MenuService(@NotNull BaseAppContext context) {
        super(context);
    }

    public abstract void showMorePanel(@NotNull MenuUIOperateListener menuUIOperateListener);

    public abstract void setMenuButtonVisibility(boolean visible);
}
