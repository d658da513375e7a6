package novel.ad.data.material;

import java.util.List;

/** The parts of one ad's material: the creative, its monitors, card, video style and app details. */
public class MaterialData {

    public Creative creative;
    public List<Tracker> trackers;
    public CardInfo card;
    public VideoStyle videoStyle;
    public ExtInfo extInfo;
}
