package novel.entity.response;

import java.util.List;

import novel.ad.data.material.CardInfo;
import novel.ad.data.material.Creative;
import novel.ad.data.material.Tracker;
import novel.ad.data.material.VideoStyle;

/** The data of one ad: creative, card, monitors, video and its style, and the app it downloads. */
public class AdDataResp {

    public Creative creative;
    public CardInfo card;
    public List<Tracker> trackers;
    public VideoResp video;
    public VideoStyle videoStyle;
    public AppResp app;
}
