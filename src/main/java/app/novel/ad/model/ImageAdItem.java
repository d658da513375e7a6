package app.novel.ad.model;

import app.novel.core.BaseBrowserInterface;

/**
 * 图片广告实体类
 */
public class ImageAdItem implements BaseBrowserInterface {

}
