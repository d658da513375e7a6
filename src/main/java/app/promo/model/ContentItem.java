/*
 * Plain data holders for one content card: the top-level fields and the nested Operate, Banner and
 * Desc/Button2 types map JSON keys through @JsonField, while Stats2 parses itself from a
 * JSONObject by hand. Fields without an annotation, such as stats, sortOrder, level, hasVideo,
 * source and hidden, have no key mapping here.
 */
package app.promo.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.novel.base.json.mapping.annotation.JsonField;
import host.api.novel.ad.model.card.app.AppInfo;

public class ContentItem 
{
	public static class Stats2
	{
		public int downloads = 0;
		public int comments = 0;
		public float score = 0.0f;
		
		public Stats2()
		{
			
		}
		
		/**
		 * A null object keeps all counts at 0; any exception is logged and leaves the fields
		 * assigned so far in place.
		 */
		public Stats2(JSONObject jObj)
		{
			if(jObj == null)
				return;
			
			try {
				this.downloads = jObj.optInt("downloads");
				this.comments = jObj.optInt("comments");
				
				// optString gives an empty string for a missing key and the text null for a JSON
				// null, so both fall back to optInt, which yields 0 for those; otherwise the text
				// is parsed, e.g. "4.5" gives 4.5f, and non-numeric text throws into the catch
				// with score still 0.
				String scoreValue = jObj.optString("score");
				if(TextUtils.isEmpty(scoreValue) || scoreValue.toLowerCase().equals("null"))
					this.score = jObj.optInt("score");
				else 
					this.score = Float.valueOf(jObj.optString("score"));
			}
			catch (Exception e) {
				NovelLog.logException(e);
			}
		}
	}
	
	public static class Operate {

		@JsonField("doc_id")
		public String docId;

		@JsonField("type")
		public String type;

		@JsonField("app_info")
		public AppInfo appInfo;

		@JsonField("desc")
		public Desc desc;

		public static class Desc {
			@JsonField("text")
			public String text;
		}
		@JsonField("button")
		public Button2 button;

		public static class Button2 {
			@JsonField("cmd")
			public String cmd;

			@JsonField("text")
			public String text;
		}
	}
	
	/**
	 * Keys here mix camelCase with the snake_case used elsewhere, and several field names differ
	 * from their keys, e.g. icon reads bannerIcon and brandName reads bannerBrandName.
	 */
	public static class Banner
	{
		@JsonField("type")
		public String type;
		
		@JsonField("vid")
		public String vid;
		
		@JsonField("cpv_url")
		public String cpvUrl;
		
		@JsonField("appName")
		public String appName;
		
		@JsonField("appStoreId")
		public String appStoreId;
		
		@JsonField("extraInfo")
		public String extraInfo;
		
		@JsonField("packageName")
		public String packageName;
		
		@JsonField("pageUrl")
		public String pageUrl;
		
		@JsonField("videoTime")
		public String videoTime;
		
		@JsonField("videoUrl")
		public String videoUrl;
		
		@JsonField("bannerTitle")
		public String bannerTitle;

		@JsonField("bannerIcon")
		public String icon;
		
		@JsonField("posterImage")
		public String posterImage;
		
		@JsonField("bannerBrandName")
		public String brandName;
		
		@JsonField("bannerButtonText")
		public String buttonText;
		
		@JsonField("bannerButtonScheme")
		public String buttonScheme;
		
		@JsonField("bannerLawContent")
		public String lawContent;
		
		@JsonField("bannerShareUrl")
		public String shareUrl;
		
		@JsonField("title")
		public String title;
	}
	
	@JsonField("style")
	public String style;
	@JsonField("doc_id")
	public String docId;
	@JsonField("title")
	public String title;
	@JsonField("desc")
	public String desc;
	@JsonField("name")
	public String name;
	@JsonField("user_img")
	public String userImg;
	public Stats2 stats;
	@JsonField("deeplink_cmd")
	public String deeplinkCmd;
	
	public int sortOrder;
	public int level;
	@JsonField("apk_name")
	public String apkName;
	@JsonField("download_url")
	public String downloadUrl;
	
	public boolean hasVideo;
	public String source;
	@JsonField("video_duration")
	public long videoDuration;
	
	@JsonField("video_cmd")
	public String videoCmd;	
	
	@JsonField("picurl_list")
	public List<String> picUrls;
	
	@JsonField("operate")
	public Operate operate;
	
	@JsonField("app_info")
	public AppInfo appInfo;
	
	@JsonField("videoInfo")
	public Banner videoInfo;
	
	public boolean hidden;
}
