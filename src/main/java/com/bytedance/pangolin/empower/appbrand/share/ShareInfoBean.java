/*
 * Copies six fields out of a ShareInfoModel once, in the constructor, so later reassignments on
 * the model do not show here.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import com.tt.option.share.ShareInfoModel;

// What the host app is asked to share, copied from the page's share request.
public class ShareInfoBean {

    public final String channel;
    public final String title;
    public final String desc;
    public final String imageUrl;
    public final String queryString;
    public final String videoPath;

    public ShareInfoBean(ShareInfoModel model) {
        channel = model.channel;
        title = model.title;
        desc = model.desc;
        imageUrl = model.imageUrl;
        queryString = model.queryString;
        // The only nested read: the model's extra must be present, or building the bean throws.
        videoPath = model.getExtra().getVideoPath();
    }

    @Override
    public String toString() {
        return "ShareInfoBean{channel=" + channel + ", title=" + title + ", desc=" + desc + ", imageUrl=" + imageUrl
                + ", queryString=" + queryString + ", videoPath=" + videoPath + "}";
    }
}
