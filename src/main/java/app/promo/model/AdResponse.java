/*
 * Parses an ad response JSON object into a type code, switch flags and an AdBundle, records in
 * valid whether parsing finished, and walks down to the first ad's first info's first item to
 * reach a ContentItem.
 */
package app.promo.model;

import org.json.JSONObject;

import app.media.model.Flags;
import novel.ad.util.NovelAdUtils;

public class AdResponse {
	public int adType;
	public AdBundle adData;
	public Flags abTest;
	public boolean valid = false;

	public AdResponse()
	{
		
	}
	public AdResponse(JSONObject jObj)
	{
		// A null object leaves every field at its default, so callers must check isValid before
		// reading adData.
		if(jObj == null)
		{
			this.valid = false;
			return;
		}
		
		try
		{
			@SuppressWarnings("unused")
			String pageType = jObj.optString("ad_page_type");
			this.adType = jObj.optInt("ad_type_new");
			this.abTest = NovelAdUtils.parseAdSwitches(jObj.optJSONObject("ad_abtest"));
			this.adData = new AdBundle(jObj.optJSONObject("afd"));
			// valid becomes true only after all three fields are assigned; an exception from any
			// parse leaves it false, though earlier fields may already be set.
			this.valid = true;
		}
		catch(Exception e)
		{
			this.valid = false;
			return;
		}
	}
	public boolean isValid() {
		return valid;
	}
	/**
	 * Returns null at the first null or empty level, so the result is non-null only when
	 * ads[0].adInfos[0].items[0] exists.
	 */
	public ContentItem getFirstItem()
	{
		if(this.adData == null)
			return null;
		if(this.adData.ads==null || this.adData.ads.size()==0)
			return null;
		AdConfig adCfg = this.adData.ads.get(0);
		if(adCfg==null || adCfg.adInfos==null || adCfg.adInfos.size()==0)
			return null;
		AdContent adContent = adCfg.adInfos.get(0);
		if(adContent==null || adContent.items==null || adContent.items.size()==0)
			return null;
		AdItem item = adContent.items.get(0);
		if(item == null)
			return null;
		return item.getContentItem();
	}
	public ContentItem getItem()
	{
		if(this.adData == null)
			return null;
		if(this.adData.ads==null || this.adData.ads.size()==0)
			return null;
		AdConfig adCfg = this.adData.ads.get(0);
		if(adCfg==null ||adCfg.adInfos==null || adCfg.adInfos.size()==0)
			return null;
		AdContent adContent = adCfg.adInfos.get(0);
		if(adContent==null || adContent.items==null || adContent.items.size()==0)
			return null;
		AdItem item = adContent.items.get(0);
		if(item == null)
			return null;
		return item.getContentItem();
	}
}
