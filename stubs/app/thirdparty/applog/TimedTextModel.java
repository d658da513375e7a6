// Stand-in for the AppLog (Rangers AppLog Lite) SDK's init config, under the name the code imports.
package app.thirdparty.applog;

public class TimedTextModel {
    public final String appId;
    public final String channel;
    public int logLevel;
    public boolean debug;
    public ErrorCallback errorCallback;

    public TimedTextModel(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
