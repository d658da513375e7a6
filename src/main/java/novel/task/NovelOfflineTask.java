/*
 * Requests an offline content pack for one book. buildParams sends the book id, plus the chapter
 * id only when cid has been set on the public field before the request is built, as a JSON "data"
 * string. parse turns the first entry of the result dataset into a ContentPack and returns null
 * when either input, the dataset or its first entry is missing.
 */
package novel.task;

import android.text.TextUtils;

import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.promo.model.ContentPack;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelOfflineTask extends
		BaseTask<ContentPack> implements
		ResponseParser {

	public String cid;
	public final long gid;
	
	public NovelOfflineTask(long gid) {
		super("offline", 1007);
		this.gid = gid;
	}

	@Override
	public ResponseParser<ContentPack> getParser() {
		return this;
	}

	@Override
	public List<KeyValue<?>> buildParams() {
		List<KeyValue<?>> args = new ArrayList<KeyValue<?>>(1);

		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			if(!TextUtils.isEmpty(cid))
				json.put("cid", cid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (DEBUG)
			Logger.logWithTag(json, Logger.newLogBuilder("post data: "),
					"NovelOfflineTask");
		String data = json.toString();

		args.add(new KeyValue<String>("data", data));

		return args;
	}

	@Override
	public Object parse(JsonResult jsonResult,
			ResultData loadDataResult) {
		if(jsonResult == null || loadDataResult == null)
			return null;
		List<JSONObject> jObjs = loadDataResult.dataset;
		// Only the first dataset entry is used; any further entries are ignored.
		if(jObjs != null && jObjs.size() > 0){
			return ContentPack.fromJson(jObjs.get(0));
		}
		return null;
	}
}
