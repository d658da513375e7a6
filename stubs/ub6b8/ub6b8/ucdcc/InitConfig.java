// Stand-in for the AppLog analytics SDK (its renamed package ub6b8.ub6b8.ucdcc): the SDK's start settings, the app id (aid) and channel.
package ub6b8.ub6b8.ucdcc;

public class InitConfig {
    private final String aid;
    private final String channel;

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
