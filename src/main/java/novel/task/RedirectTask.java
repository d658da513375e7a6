/*
 * Sends a book id and turns the first dataset entry of the reply into a TimedText. gid is a public
 * field read when buildParams runs, and the task is its own ResponseParser.
 */
package novel.task;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.promo.model.TimedText;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectTask extends BaseTask<TimedText> implements ResponseParser {
	public long gid;

	@Override
	public Object parse(JsonResult jsonResult, ResultData resultData) {
		// A missing result, missing dataset or empty dataset gives null. Only element 0 is read.
		if (null == jsonResult || null == resultData) {
			return null;
		}

		List<JSONObject> objects = resultData.dataset;
		if (null == objects || 0 >= objects.size()) {
			return null;
		}

		JSONObject data = objects.get(0);
		// Stays null when the first entry is null, so callers must handle a null result even when
		// the dataset is not empty.
		TimedText txt = null;

		if (null != data) {
			txt = new TimedText();
			// Missing keys default to "" for strings and 0 for the number, so a present entry
			// always produces a TimedText with non-null strings.
			txt.title = data.optString("type", "");
			txt.expireTime = data.optLong("gid", 0);
			txt.subtitle = data.optString("url", "");
		}

		return txt;
	}

	@Override
	public List<KeyValue<?>> buildParams() {
		List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);

		JSONObject data = new JSONObject();
		try {
			data.put("gid", gid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (DEBUG)
			Logger.logJson(data, Logger.formatMessage("post data: "),
					"NovelRedirectTask");
		String value = data.toString();
		KeyValue<String> reqData = new KeyValue<String>("data", value);
		requestParams.add(reqData);
		return requestParams;
	}

	public RedirectTask(long gid) {
		super("redirect", 1508);
		this.gid = gid;
	}

	@Override
	public ResponseParser<TimedText> getParser() {
		return this;
	}
}
