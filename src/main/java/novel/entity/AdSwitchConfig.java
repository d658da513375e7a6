package novel.entity;

/** The novel ads' master switch from the ad config: status 1 is on. */
public class AdSwitchConfig {
    public int status;
}
