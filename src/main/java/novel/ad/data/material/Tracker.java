package novel.ad.data.material;

/** A third-party monitor of one ad: the URLs called on show and on click. */
public class Tracker {

    public String showUrl;
    public String clickUrl;
}
