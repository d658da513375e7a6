package app.novel.ad.model;

import app.novel.core.BaseBrowserInterface;

/**
 * 抽象广告实体基类
 */
public abstract class AbstractAdItem implements BaseBrowserInterface {
}
