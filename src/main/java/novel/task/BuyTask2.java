/*
 * Sends a buy request: it packs bookId, chapterId and the other settings into one JSON data
 * parameter under fixed keys, and hands the whole envelope data object to BuyOrder.parse.
 */
package novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo.model.BuyOrder;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

public class BuyTask2 extends BaseTask<BuyOrder> implements ResponseParser<BuyOrder> {
    public String chapterId;
    public long bookId;
    public int chapterInfo;
    public int autoBuy;
    public String type4;
    public String source;

    @Override
    public BuyOrder parse(JsonResult response, ResultData data) {
        // A null result makes ResponseCallback report onEmpty instead of onSuccess.
        if (response == null) {
            return null;
        }
        // Ignores data, though parseResponse still requires data.novel.buy to exist before
        // reaching here.
        return BuyOrder.parse(response.data);
    }

    /**
     * @return 参数列表
     */
    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            // A null chapterId, source or type4 drops out of the JSON, because put removes a key
            // given null.
            data.put("gid", bookId);
            data.put("cid", chapterId);
            data.put("autobuy", autoBuy);
            data.put("source", source);
            data.put("fromaction", "novel");
            // fromaction, isajax and format are fixed for every buy request.
            data.put("isajax", 1);
            // type4 is sent under the key type inside data, separate from the task type buy used
            // in the URL.
            data.put("type", type4);
            data.put("chapter_info", chapterInfo);
            data.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new KeyValue<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<BuyOrder> getParser() {
        return this;
    }

    public BuyTask2(long bookId, String chapterId, String source, String type4, int chapterInfo, int autoBuy) {
        super("buy", 1401);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type4 = type4;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

}
