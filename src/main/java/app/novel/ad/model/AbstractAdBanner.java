package app.novel.ad.model;

import app.novel.core.BaseBrowserInterface;

/**
 * 抽象广告横幅基类
 */
public abstract class AbstractAdBanner implements BaseBrowserInterface {
}
