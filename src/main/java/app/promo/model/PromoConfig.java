/*
 * Reads promo display settings from a JSON object, with missing integer keys becoming 0 and
 * missing string keys empty strings.
 */
package app.promo.model;

import org.json.JSONObject;

public class PromoConfig {
	public boolean enabled;
	public int showEntry;//控制入口的显示
	public int showToast;//控制提示的显示
	public CmsBanner cmsBanner;
	public String ruleDoc;
	public int remindTime;//显示温馨提示的时间
	public String noAdauthPic;//未授权时的默认图
	public String noAdauthPicNight;//夜间模式
	public int showFreq;
	public int showTimes;
	public boolean isYuewen;

	/**
	 * Returns null only for a null input; enabled and isYuewen are not set here and stay false,
	 * and cmsBanner is built from a nested object that may be null.
	 */
	public static PromoConfig fromJson(JSONObject jObj) {
		if (jObj == null) {
			return null;
		}

		PromoConfig pc = new PromoConfig();
		pc.showEntry = jObj.optInt("show_entry");
		pc.showToast = jObj.optInt("show_toast");
		jObj.optString("entry_doc");
		jObj.optString("toast_doc");
		jObj.optString("buy_doc");
		pc.ruleDoc = jObj.optString("rule_doc");

		pc.remindTime = jObj.optInt("remind_time");
		pc.noAdauthPic = jObj.optString("no_adauth_pic");
		pc.noAdauthPicNight = jObj.optString("no_adauth_pic_night");
		pc.showFreq = jObj.optInt("show_freq");
		pc.showTimes = jObj.optInt("show_times");
		pc.cmsBanner = CmsBanner.fromJson(jObj.optJSONObject("cms_banner"));
		return pc;
	}
}
