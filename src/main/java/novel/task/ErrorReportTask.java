/*
 * Sends an error report for a chapter of a book, built from a BookInfo and a ChapterStyle, and
 * reduces the reply to a success flag. Both objects are kept in final fields and read when
 * buildParams runs, so changes made to them before sending are included.
 */
package novel.task;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReportTask extends BaseTask<Boolean> implements ResponseParser {
	public final BookInfo novelInfo;
	public final ChapterStyle chapter;

	@Override
	public Object parse(JsonResult jsonResult, ResultData resultData) {
		boolean result = false;
		// The result is false when either argument is null or errno is non-zero, for example errno
		// 1 gives false.
		if (null != jsonResult && null != resultData) {
			if (jsonResult.errno == 0) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public List<KeyValue<?>> buildParams() {
		List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);

		JSONObject data = new JSONObject();
		try {
			data.put("gid", novelInfo.gid);
			data.put("name", novelInfo.name);
			data.put("title", chapter.title);
			data.put("cpsrc", novelInfo.directoryId);
			// The chapter id is sent only when the chapter has a record. Otherwise the report
			// omits cid.
			if (null != chapter.record) {
				data.put("cid", chapter.chapterId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (DEBUG)
			Logger.logJson(data, Logger.formatMessage("post data: "),
					"NovelErrorReportTask");
		String value = data.toString();
		KeyValue<String> reqData = new KeyValue<String>("data", value);
		requestParams.add(reqData);
		return requestParams;
	}

	public ErrorReportTask(BookInfo novelInfo, ChapterStyle chapter) {
		super("error", 1507);
		this.novelInfo = novelInfo;
		this.chapter = chapter;
	}

	@Override
	public ResponseParser<Boolean> getParser() {
		return this;
	}
}
