package app.novel.ad.model;

import app.reader.model.Tagged;

/**
 * 广告数据持有类
 */
public class AdDataHolder implements Tagged {
}
