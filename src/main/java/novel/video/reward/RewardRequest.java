/*
 * Network task that asks for a reward-video payout. The constructor builds a signed JSON body from
 * reward, request time, book and chapter; buildParams sends it as the single data parameter. parse
 * maps the response's data object to VideoRewardInfo through JsonCodec, and gives null when there
 * is nothing to parse or decoding throws.
 */
package novel.video.reward;

import android.text.TextUtils;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.core.common.json.JsonCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取激励视频奖励
 */
public class RewardRequest extends BaseTask<VideoRewardInfo> implements ResponseParser {

    /**
     * Stays null when book id or chapter id is empty, because the body is built only inside that
     * check.
     */
    public String body;

    public RewardRequest(int reward, long reqTime, String bookId, String chapterId) {
        super("evareward", 1205);
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            // 签名：盐 + 书籍 id + 章节 id + 奖励
            StringBuilder rewardFormat = new StringBuilder();
            rewardFormat.append("SIGN_SALT_PLACEHOLDER");
            rewardFormat.append(bookId)
                    .append(chapterId)
                    .append(reward);
            byte[] targetByte = rewardFormat.toString().getBytes();
            // The parts are joined with no separators, so book 12, chapter 3 and reward 5 give the
            // salt followed by 1235.
            String sign = NetworkUtils.encode(targetByte, false);
            JSONObject object = new JSONObject();
            try {
                object.put("reward", reward);
                object.put("sign", sign);
                object.put("req_time", reqTime);
                object.put("book_id", bookId);
                object.put("chapter_id", chapterId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.body = object.toString();
        }
    }

    @Override
    public ResponseParser<VideoRewardInfo> getParser() {
        // The task serves as its own parser.
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        // A one-entry list: the whole JSON body is the value of data.
        params.add(new KeyValue<String>("data", body));
        return params;
    }

    @Override
    public Object parse(JsonResult jsonResult, ResultData resultData) {
        if (jsonResult != null) {
            String data = jsonResult.data.toString();
            if (!TextUtils.isEmpty(data)) {
                // json容器解析
                JsonCodec codec = new JsonCodec();
                try {
                    return codec.fromJson(data, VideoRewardInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 无数据或解析失败时返回 null
        return null;
    }
}
