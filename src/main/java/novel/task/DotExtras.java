package novel.task;

import java.util.ArrayList;
import java.util.List;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

/**
 * Request task for the "log" action, id 1501, carrying one statistics event (a JSON text) as its
 * data. The result is true when the server answered with errno 0.
 */
public class DotExtras extends BaseTask<Boolean> implements ResponseParser<Boolean> {
    public final String event;

    public DotExtras(String event) {
        super("log", 1501);
        this.event = event;
    }

    /** Sends the event on a novel thread; false (nothing sent) when offline. */
    public boolean send() {
        return requestAd();
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        params.add(new KeyValue<String>("data", event));
        return params;
    }

    @Override
    public ResponseParser<Boolean> getParser() {
        return this;
    }

    @Override
    public Boolean parse(JsonResult response, ResultData data) {
        return response != null && data != null && response.errno == 0;
    }
}
