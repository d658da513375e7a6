// Stand-in for the AppLog analytics SDK's init config (its renamed copy): the app id (aid) and
// the channel the SDK reports under.
package ub6b8.ub6b8.ucdcc;

public class InitConfig {
    public final String aid;
    public final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }
}
