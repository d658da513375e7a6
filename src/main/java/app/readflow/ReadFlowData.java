/*
 * Holds a reading-flow record: read and speak times, the week's read total, a banner config, time
 * strings, and a JSON history whose entries carry readtime thresholds.
 */
package app.readflow;

import org.json.JSONArray;
import org.json.JSONObject;

import app.promo.model.CmsBanner;

public abstract class ReadFlowData {
    public String flowDate;
    public String userId;
    public int readTime;
    public int speakTime;
    public CmsBanner flowConfig;
    public String readTitle;
    public String startTime;
    public String endTime;
    public JSONObject extraJson;
    public int weekReadTime;
    public String timeslot;
    public JSONArray readHistory;

}
