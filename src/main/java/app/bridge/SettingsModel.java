package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings bridge payload. buildJson caches its result, so setter calls made after the
 * first build never show in the returned JSON.
 */
public class SettingsModel {

  // ctx infos
  public String ctxInfos;
  // cached result json object
  public JSONObject dataJson;
  // vid info
  public JSONObject vidInfo;
  // timestamp
  public long timestamp;
  // settings
  public JSONObject settings;
  
  /**
   * Construct an <code><span style="color:#3399CC;">SettingsModel</span></code> object.
   * 
   */
  public SettingsModel() {
    
  }
  
  /**
   * Retrieve the timestamp of <code>SettingsModel</code> object.
   * 
   * @return the timestamp of the <code>SettingsModel</code> object.
   */
  public long getTimestamp() {
    return timestamp;
  }
  
  /**
   * Set the vid info of <code>SettingsModel</code> object.
   * 
   * @param vidInfo The vid info.
   */
  public void setVidInfo(JSONObject vidInfo) {
    this.vidInfo = vidInfo;
  }
  
  /**
   * Get the vid info of <code>SettingsModel</code> object.
   * @return The vid info.
   */
  public JSONObject getVidInfo() {
    return vidInfo;
  }
  
  /**
   * Get the settings data of <code>SettingsModel</code> object.
   * 
   * @return the settings of the <code>SettingsModel</code> object.
   */
  public JSONObject getSettings() {
    return settings;
  }

  /**
   * Retrieve the ctx infos.
   * @return the ctx infos
   */
  public String getCtxInfos() {
    return ctxInfos;
  }

  /**
   * Set the timestamp of <code>SettingsModel</code> object.
   * 
   * @param timestamp The timestamp of the <code>SettingsModel</code> object.
   */
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Set the ctx infos of <code>SettingsModel</code> object
   * @param ctxInfos The ctx infos.
   */
  public void setCtxInfos(String ctxInfos){
    this.ctxInfos = ctxInfos;
  }

  /**
   * Set the settings of <code>SettingsModel</code> object.
   * 
   * @param settings The settings.
   */
  public void setSettings(JSONObject settings) {
    this.settings = settings;
  }

  /**
   * Build a JSON object for the <code>SettingsModel</code> object,
   * created once and cached afterwards.
   * 
   * @return the built json object.
   */
  public JSONObject buildJson() {
    // Only the first call builds. Later calls return the same instance even if fields changed
    // since.
    if (dataJson != null) {
      return dataJson;
    }
    // Assigned before the puts, so if one throws, this partly filled object is cached and returned
    // from then on.
    dataJson = new JSONObject();
    JSONObject obj = new JSONObject();
    try {
      // A null field leaves its key out of "data" rather than storing a JSON null.
      obj.put("ctx_infos", ctxInfos);
      obj.put("vid_info", vidInfo);
      obj.put("settings", settings);
      dataJson.put("data", obj);
      dataJson.put("message", "success");     
    } catch (JSONException e) {
      Logger.error("SettingsModel", "Create SettingsModel JSON object failed.");
    } 
    return dataJson;
  }
  
}
