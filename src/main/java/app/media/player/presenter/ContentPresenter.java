package app.media.player.presenter;

import app.novel.core.BaseBrowserInterface;

// 该类用于实现BaseBrowserInterface接口
public class ContentPresenter implements BaseBrowserInterface {
    // 构造函数
    public ContentPresenter(PlayerController playerController, BaseHelper baseHelper) {
    }
}
