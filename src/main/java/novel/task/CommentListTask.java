/*
 * Sends one comment request whose shape depends on subType, and parses the reply into a
 * SectionList of Credentials entries. Callers set the optional public fields before buildParams
 * runs, and only fields that are set are written. In parse, subType 4 returns an empty list
 * without reading data. subType 1 yields a single entry whose token is the returned commentid. Any
 * other subType reads the "rec" array and "totalnum".
 */
package novel.task;

import android.text.TextUtils;

import app.promo.model.SectionList;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.base.util.log.Logger;
import app.model2.Credentials;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListTask extends BaseTask<SectionList>
        implements ResponseParser {

  public final long gid;
  public final int subType;
  public String userName;
  public Integer count;
  public Integer pageNum;
  public String content;
  public String commentId;
  public String sort;
  public String fromAction;

  /**
   * The optional request fields start as null and must be assigned before the task builds its
   * parameters.
   */
  public CommentListTask(long gid, int subType) {
    super("comment", 1005);
    this.gid = gid;
    this.subType = subType;
  }

  @Override
  public ResponseParser<SectionList> getParser() {
    return this;
  }

  @Override
  public Object parse(JsonResult result, ResultData chData) {
    // Returns null for a missing result, so callers can tell a failed reply from an empty list.
    if (result == null || chData == null) {
      return null;
    }
    // Checked before the dataset, so subType 4 returns an empty list even when the server sent no
    // data.
    if (subType == 4) {
      return new SectionList();
    }
    List<JSONObject> dataset = chData.dataset;
    if (dataset == null || dataset.size() <= 0) {
      return null;
    }
    SectionList sectionList = null;
    if (subType == 1) {//发表评论
      JSONObject jsonObject = dataset.get(0);
      if (jsonObject == null) {
        return null;
      }
      try {
        // If commentid is missing, getString throws before sectionList is created, so the method
        // returns null.
        String _commentId = jsonObject.getString("commentid");
        sectionList = new SectionList();
        Credentials section = new Credentials();

        section.setToken(_commentId);
        List<Credentials> list = new ArrayList<Credentials>();
        list.add(section);
        sectionList.setSections(list);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      JSONObject jsonObject = dataset.get(0);
      if (jsonObject == null) {
        return null;
      }

      sectionList = new SectionList();
      JSONArray recList = jsonObject.optJSONArray("rec");
      int totalnum = jsonObject.optInt("totalnum", 0);
      List<Credentials> sections = new ArrayList<Credentials>();
      // Length falls to 0 when "rec" is absent, which gives an empty list rather than null.
      int length = recList != null && recList.length() > 0 ? recList.length() : 0;
      for (int i = 0; i < length; ++i) {
        JSONObject json = recList.optJSONObject(i);
        Credentials section = null;
        if (json != null) {

          try {
            // getString and getInt are strict, so a record missing any field is dropped alone. For
            // example, of three records where one lacks up_count, two entries are kept.
            section = new Credentials(
                    json.getString("uname"),
                    json.getString("content"),
                    json.getInt("up_count"),
                    json.getString("commentid"),
                    json.getString("create_time")
            );
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        if (section != null) {
          sections.add(section);
        }
      }
      sectionList.setSections(sections);
      // count is the server's totalnum, not the list size, so it can exceed sections.size().
      sectionList.count = totalnum;
    }

    return sectionList;
  }

  @Override
  public List<KeyValue<?>> buildParams() {
    List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
    String data = "";
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("gid", gid);
      jsonObject.put("subType", subType);
      if (!TextUtils.isEmpty(userName)) {
        jsonObject.put("uname", userName);
      }
      if (count != null) {
        jsonObject.put("count", count);
      }
      if (pageNum != null) {
        jsonObject.put("pagenum", pageNum);
      }
      // Only null is filtered here, so an empty content string is still sent, unlike uname,
      // commentid and sort.
      if (content != null) {
        jsonObject.put("content", content);
      }
      if (!TextUtils.isEmpty(commentId)) {
        jsonObject.put("commentid", commentId);
      }
      if (!TextUtils.isEmpty(sort)) {
        jsonObject.put("sort", sort);
      }

      // fromaction goes out only for subType 0.
      if (subType == 0 && fromAction != null) {
        jsonObject.put("fromaction", fromAction);
      }


    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (DEBUG) {
      Logger.logJson(jsonObject, Logger.newBuilder("post data: "), "NovelCommentTask");
    }

    // A failed put above leaves the keys added so far, and that partial object is still sent.
    data = jsonObject.toString();
    params.add(new KeyValue<String>("data", data));
    return params;
  }
}
