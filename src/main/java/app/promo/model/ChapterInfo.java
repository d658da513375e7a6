/*
 * Carries one chapter as the reader receives it: title and text, CDN location and cache expiry,
 * display texts, and the raw purchase JSON. Most fields are filled by annotation-based JSON
 * mapping or by setters. The static parsers turn JSON strings into nested holders: parseBuyInfo
 * builds a BuyInfo with optional AccountInfo and DiscountInfo parts, and parseFreeTrial builds a
 * FreeTrialAd. Both return null for an empty string or a malformed top-level object.
 */
package app.promo.model;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.base.json.mapping.annotation.JsonField;

public class ChapterInfo {

	@JsonField("title")
	public String title;

	@JsonField("content")
	public String content;

	@JsonField("cid")
	public String cid;

	public String coverImage;

	public String coverUrl;

	public String previewUrl;

	public String label;

	public String sourceText;

	public String tipText;

	public boolean isFree;

	public int pageCount;

	public int sortOrder;

	public String priceText;

	public String tagText;

	public int wordCount;

	public String badge;

	public String footnote;

	public int rewardBeans;

	public String cdnHost;

	public String subtitle;


	public ContentPack purchaseInfo;

	@JsonField("text_link")
	public TextLink textLink;

	public int readLimit;

	public String autoBuyText;

	public String extraInfo;

	public String imageUrl;

	public String source;

	/**
	 * Defaults to false, and contentUrl defaults to empty, so a chapter built without these keys
	 * reads as non-CDN with no URL.
	 */
	@JsonField(value = "is_cdn")
	public boolean isCdn = false;

	@JsonField(value = "content_url")
	public String contentUrl = "";

	@JsonField("preview_content_url")
	public String bookSaleUrl;

	/** The chapter's purchase data as the server sent it (JSON that parseBuyInfo reads). */
	@JsonField("buy_info")
	public String buyInfo;

	/** How long a CDN chapter's cached text stays good, in seconds. */
	@JsonField("expire_time")
	public long expireTime;

	public void resetWordCount(int wordCount) {
	}

	public void resetFooter(String footnote) {
	}

	public void resetPlaceholder(int pages) {
	}

	/**
	 * Starts at -1, not 0; setSequence replaces it.
	 */
	public int sequence = -1;

	@JsonField("book_status")
	public int bookStatus = 0;

	@JsonField("status")
	public int status = 100;

	public ChapterInfo() {
	}

	public ChapterInfo(String title, String content, String source) {
		this.title = title;
		this.content = content;
		this.source = source;
	}

	/**
	 * A null content prints "null"; text of 20 characters or fewer prints whole, so a 25-character
	 * text shows its first 20.
	 */
	@Override
	public String toString() {
		// content is cut to its first 20 characters
		return "ChapterInfo:[Title=" + title + ", Content="
		+ (content == null ? "null" : (content.length() > 20 ? content.substring(0, 20) : content))
		+ ", Source=" + source + ", isCDN=" + isCdn + ", CDNUrl=" + contentUrl + "]";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSource() {
		return source;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getLabel() {
		return label;
	}

	public TextLink getTextLink() {
		return textLink;
	}

	public boolean isFree() {
		return isFree;
	}

	public String getPriceText() {
		return priceText;
	}

	public String getBuyInfo() {
		return buyInfo;
	}

	public String getTagText() {
		return tagText;
	}

	public int getWordCount() {
		return wordCount;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getBadge() {
		return badge;
	}

	public void setCdn(boolean value) {
		isCdn = value;
	}

	public boolean isCdn() {
		return isCdn;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setWordCount(int value) {
		wordCount = value;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String url) {
		coverImage = url;
	}

	public int getRewardBeans() {
		return rewardBeans;
	}

	public void setRewardBeans(int beans) {
		this.rewardBeans = beans;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSourceText() {
		return sourceText;
	}

	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public String getTipText() {
		return tipText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setReadLimit(int readLimit) {
		this.readLimit = readLimit;
	}

	public int getReadLimit() {
		return readLimit;
	}

	public String getCdnHost() {
		return cdnHost;
	}

	public void setCdnHost(String cdnHost) {
		this.cdnHost = cdnHost;
	}

	public String getAutoBuyText() {
		return autoBuyText;
	}

	public void setAutoBuyText(String autoBuyText) {
		this.autoBuyText = autoBuyText;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public String getCid() {
		return cid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getBookStatus() {
		return bookStatus;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setFree(boolean free) {
		isFree = free;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public void setFootnote(String footnote) {
		this.footnote = footnote;
	}

	public void setTextLink(TextLink textLink) {
		this.textLink = textLink;
	}

	public ContentPack getPurchaseInfo() {
		return purchaseInfo;
	}

	public void setPurchaseInfo(ContentPack purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
	}

	public String getBookSaleUrl() {
		return bookSaleUrl;
	}

	public void setBookSaleUrl(String bookSaleUrl) {
		this.bookSaleUrl = bookSaleUrl;
	}

	/**
	 * Link shown with the chapter, mapped from the text_link object: its text, an Android target
	 * URL, and day and night pictures.
	 */
	public static class TextLink {

		@JsonField("text")
		public String text;

		@JsonField("android_url")
		public String androidUrl;

		@JsonField("pic")
		public String pic;

		@JsonField("pic_night")
		public String picNight;

	}

	/**
	 * Filled by parseFreeTrial from is_7days_free, title, img_url, desc and button_doc.
	 */
	public static final class FreeTrialAd {
		public boolean isFree7Days;

		public String title;

		public String imgUrl;

		public String desc;

		public String buttonDoc;
	}

	/**
	 * Purchase state built by parseBuyInfo. Numbers default to 0 and strings to "" when their keys
	 * are missing. account and discount stay null unless their JSON strings are present and
	 * non-empty, and parseBuyInfo does not set vip.
	 */
	public static final class BuyInfo {

		public String buyType;

		public int costBeans;

		public int needPayBeans;

		public int affordable;

		public String autobuyText;

		public String evaShowTimes;

		public String evaCompleteTimes;

		public String reward;

		public String cashbackIconDoc;

		public String bookSaleAct;

		public AccountInfo account;

		public DiscountInfo discount;

		public String needPayText;

		public String bottomData;

		/** Whether the reader is a VIP, as the last price answer said (the download list sets it). */
		public boolean vip;
	}

	/**
	 * map is keyed by each detail's "position" with its "val" as value, so a repeated position
	 * keeps the last val. map stays null when details is missing, empty, an empty array or
	 * malformed.
	 */
	public static class AccountInfo {

		public String title;

		public HashMap<String, String> map;

		public String hint;
	}

	/**
	 * Built from the discount's "sum-up" object; value comes from its "val" key.
	 */
	public static class SumUpInfo {

		public String desc;

		public String value;
	}

	public static class SaveAllInfo {

		public String desc;
	}

	public static BuyInfo parseBuyInfo(String json) {
		// Null or empty input returns null before any parsing.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			// A malformed top-level string throws here, and the outer catch makes the method
			// return null rather than a partial BuyInfo.
			JSONObject obj = new JSONObject(json);

			BuyInfo info = new BuyInfo();
			info.buyType = obj.optString("buy_type");
			info.costBeans = obj.optInt("cost_beans");
			info.needPayBeans = obj.optInt("need_pay_beans");
			info.affordable = obj.optInt("affordable");
			int shortOfBeans = obj.optInt("short_of_beans");
			int inAd = obj.optInt("in_ad");
			int stillReadInAd = obj.optInt("still_read_in_ad");
			int inMonthly = obj.optInt("in_monthly");
			String monthlyCommand = obj.optString("monthly_command");
			info.autobuyText = obj.optString("autobuy_text");
			String icon = obj.optString("icon");
			String buttonIcon = obj.optString("button_icon");
			int showEva = obj.optInt("show_eva");
			info.evaShowTimes = obj.optString("eva_show_times");
			info.evaCompleteTimes = obj.optString("eva_complete_times");
			info.reward = obj.optString("reward");
			String cashbackIcon = obj.optString("cashback_icon");
			String cashbackButtonDoc = obj.optString("cashback_button_doc");
			info.cashbackIconDoc = obj.optString("cashback_icon_doc");
			info.bookSaleAct = obj.optString("book_sale_act");
			info.bottomData = obj.optString("bottom_data");

			// Stays null when there is no account string, and info.account is then null.
			AccountInfo account = null;
			info.needPayText = obj.optString("need_pay_text");
			// A malformed activity string is caught by its own try, so it does not abort the rest
			// of the parse.
			String activity = obj.optString("activity");
			if (!TextUtils.isEmpty(activity)) {
				try {
					JSONObject activityObj = new JSONObject(activity);
					String type = activityObj.optString("type");
					String text = activityObj.optString("text");
					String bannerDay = activityObj.optString("banner_day");
					String bannerNight = activityObj.optString("banner_night");
					String actCommand = activityObj.optString("command");
					String actid = activityObj.optString("id");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// optString returns "" for a missing key, so isEmpty covers both absent and empty. It
			// also turns a nested object into its JSON text, so "account" may be an object or a
			// string holding one.
			String accountStr = obj.optString("account");
			if (!TextUtils.isEmpty(accountStr)) {
				// Unlike the details below, a malformed account string is not caught locally: it
				// reaches the outer catch, and the whole method returns null.
				JSONObject accountObj = new JSONObject(accountStr);
				account = new AccountInfo();
				account.title = accountObj.optString("title");

				String accountDetails = accountObj.optString("details");
				if (!TextUtils.isEmpty(accountDetails)) {
					try {
						// A malformed details array, or an element that is not an object, is
						// caught below; account.map is then left unset, while title and hint are
						// still read.
						JSONArray detailsObj = new JSONArray(accountDetails);
						if (detailsObj.length() > 0) {
							HashMap<String, String> map = new HashMap<>();
							for (int i = 0; i < detailsObj.length(); ++i) {
								JSONObject detail = detailsObj.getJSONObject(i);
								if (detail != null) {
									String position = detail.optString("position");
									String val = detail.optString("val");
									map.put(position, val);
								}
							}
							account.map = map;
						}
					} catch (JSONException je) {
						je.printStackTrace();
					}
				}

				account.hint = accountObj.optString("hint");
			}

			info.account = account;

			String discountStr = obj.optString("discount");
			if (!TextUtils.isEmpty(discountStr)) {
				// As with account, a malformed discount string goes to the outer catch, and the
				// method returns null.
				JSONObject discountObj = new JSONObject(discountStr);
				DiscountInfo discount = new DiscountInfo();
				discount.title = discountObj.optString("title");

				String discountDetails = discountObj.optString("details");
				if (!TextUtils.isEmpty(discountDetails)) {
					try {
						JSONArray detailsObj = new JSONArray(discountDetails);
						if (detailsObj.length() > 0) {
							// Each row has nine slots in fixed order: 0 desc, 1 val, 2 doc1, 3
							// doc2, 4 tag_font_color, 5 tag_text, 6 tag_image, 7
							// tag_font_color_night, 8 tag_image_night. Readers index by these
							// positions, and a three-element array gives a 3x9 table.
							String[][] details = new String[detailsObj.length()][9];
							for (int i = 0; i < detailsObj.length(); ++i) {
								JSONObject detail = detailsObj.getJSONObject(i);
								if (detail != null) {
									details[i][0] = detail.optString("desc");
									details[i][1] = detail.optString("val");
									details[i][2] = detail.optString("doc1");
									details[i][3] = detail.optString("doc2");

									details[i][4] = detail.optString("tag_font_color");
									details[i][5] = detail.optString("tag_text");
									details[i][6] = detail.optString("tag_image");
									details[i][7] = detail.optString("tag_font_color_night");
									details[i][8] = detail.optString("tag_image_night");
								}
							}
							// Assigned only after every row parses; a JSONException part way
							// through leaves discount.details unassigned.
							discount.details = details;
						}
					} catch (JSONException je) {
						je.printStackTrace();
					}
				}

				// The key is "sum-up" with a hyphen. A malformed value is caught locally and
				// leaves sumUp unset.
				String sumup = discountObj.optString("sum-up");
				if (!TextUtils.isEmpty(sumup)) {
					try {
						JSONObject sumupObj = new JSONObject(sumup);
						SumUpInfo sumUpInfo = new SumUpInfo();
						sumUpInfo.desc = sumupObj.optString("desc");
						sumUpInfo.value = sumupObj.optString("val");
						discount.sumUp = sumUpInfo;
					} catch (JSONException je) {
						je.printStackTrace();
					}
				}
				String saveall = discountObj.optString("saveall");
				if (!TextUtils.isEmpty(saveall)) {
					try {
						JSONObject saveallObj = new JSONObject(saveall);
						SaveAllInfo saveAllInfo = new SaveAllInfo();
						saveAllInfo.desc = saveallObj.optString("desc");
						discount.saveAll = saveAllInfo;
					} catch (JSONException je) {
						je.printStackTrace();
					}
				}

				// Reached only when the discount string was present and parsed, so info.discount
				// is otherwise null.
				info.discount = discount;
			}

			return info;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null on empty input or malformed JSON. optBoolean is true only for boolean true or
	 * the string "true" in any case; any other value or a missing key gives false.
	 */
	public static FreeTrialAd parseFreeTrial(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			FreeTrialAd ad = new FreeTrialAd();

			ad.isFree7Days = obj.optBoolean("is_7days_free");
			ad.title = obj.optString("title");
			ad.imgUrl = obj.optString("img_url");
			ad.desc = obj.optString("desc");
			ad.buttonDoc = obj.optString("button_doc");

			return ad;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
