/*
 * Sends a user name to the server and reads back the name and error code it returns. buildParams
 * puts userName, set on the public field beforehand, into a JSON "data" string, and parse reads
 * the first dataset entry into a UserNameResult.
 */
package novel.task;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.promo.model.UserNameResult;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelUserNameTask extends BaseTask<UserNameResult>
implements ResponseParser {
	
	public static final boolean debugLogging = NovelRuntime.debugEnabled;
	public String userName;
	
	public NovelUserNameTask() {
		super("username", 1504);
	}

	@Override
	public ResponseParser<UserNameResult> getParser() {
		return this;
	}

	@Override
	public List<KeyValue<?>> buildParams() {
		List<KeyValue<?>> args = new ArrayList<KeyValue<?>>(1);

		JSONObject json = new JSONObject();
		try {
			// A null name is replaced by "" before sending, so "uname" is always present; this
			// also rewrites the field itself.
			if (userName == null){
				userName = "";
			}
			json.put("uname", this.userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (debugLogging)
			Logger.logWithTag(json, Logger.newLogBuilder("post data: "),
					"NovelUserNameTask");
		String data = json.toString();

		args.add(new KeyValue<String>("data", data));
		return args;
	}

	@Override
	public Object parse(JsonResult jsonResult,
			ResultData loadDataResult) {
		if (jsonResult == null || loadDataResult == null)
			return null;
		List<JSONObject> jObjs = loadDataResult.dataset;
		// Only the first entry is read; a null or empty dataset, or a null first entry, returns
		// null.
		if(jObjs != null && jObjs.size() > 0){
			JSONObject obj = jObjs.get(0);
			if (obj != null) {
				UserNameResult result = new UserNameResult();
				String userName = obj.optString("name");
				// errcode reads as 0 and name as "" when the fields are absent.
				int errCode = obj.optInt("errcode");
				result.name = userName;
				result.errCode = errCode;
				return result;
			}
		}
		return null;
	}


}
