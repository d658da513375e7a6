package app.config;

import com.pribeza.board.model.NewsChannel;

/**
 * The channels of the content feed (ids of the content SDK). The first entry of each list is the
 * one the feeds open with.
 */
public class NewsChannelList {

    public static final NewsChannel[] DEFAULT_CHANNELS = {
            new NewsChannel(1022, "推荐"),
            new NewsChannel(1081, "热点"),
            new NewsChannel(1001, "娱乐"),
            new NewsChannel(1002, "体育"),
            new NewsChannel(1006, "财经"),
            new NewsChannel(1013, "科技")};

    public static final NewsChannel[] VIDEO_CHANNELS = {
            new NewsChannel(1057, "推荐"),
            new NewsChannel(1059, "娱乐"),
            new NewsChannel(1060, "搞笑")};
}
