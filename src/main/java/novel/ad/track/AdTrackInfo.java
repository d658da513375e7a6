package novel.ad.track;

/**
 * The tracking of one ad slot. An in-chapter ad hands its slot's tracking on to the video ad
 * spliced to it; vertical video ads drop it.
 */
public class AdTrackInfo {
}
