/*
 * Requests bean-product data for a given shortfall of beans and turns the reply into a
 * BeanProduct. The constructor builds the JSON request body once and stores it, buildParams sends
 * that stored text under the "data" key, and parse reads the reply. The task is its own
 * ResponseParser.
 */
package novel.task;

import android.text.TextUtils;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.promo.model.BeanProduct;
import app.promo.model.BeanProduct2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanProductTask extends BaseTask<BeanProduct> implements ResponseParser {

	/**
	 * Only read while the constructor builds the body, so changing it afterwards does not change
	 * what buildParams sends.
	 */
	public int needBeans;
	public String requestBody;

	public BeanProductTask(int needBeans) {
		super("beanproduct", 1513);

		this.needBeans = needBeans;

		// Starts as the empty string, so if JSON building throws, the task still sends an empty
		// "data" value rather than null.
		String request = "";
		try {
			JSONObject data = new JSONObject();
			data.put("pagetype", "half");
			data.put("need_beans", this.needBeans);
			request = data.toString();
		} catch (JSONException e) {
			if (DEBUG) e.printStackTrace();
		}
		requestBody = request;
	}

	@Override
	public Object parse(JsonResult jsonResult, ResultData resultData) {
		// Walks the nested path novel, then beanproduct, then data. If any level is missing or not
		// an object, parse falls through to return null instead of giving a partly filled product.
		if (null != jsonResult) {
			JSONObject resultJSON = jsonResult.data;
			if (resultJSON != null) {
				JSONObject novelJSON = resultJSON.optJSONObject("novel");
				if (novelJSON != null) {
					JSONObject beanproductJSON = novelJSON.optJSONObject("beanproduct");
					if (beanproductJSON != null) {
						JSONObject dataJSON = beanproductJSON.optJSONObject("data");
						if (dataJSON != null) {

							BeanProduct product = new BeanProduct();

							// optString turns a JSON array into its JSON text, so the array is
							// read as a string and parsed again below. A missing key gives "",
							// which skips the block and leaves product.products unassigned.
							String products = dataJSON.optString("products");
							if (!TextUtils.isEmpty(products)) {
								ArrayList<BeanProduct2> productList = new ArrayList<BeanProduct2>();
								try {
									JSONArray jsonArray = new JSONArray(products);
									if (jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											// getJSONObject throws if an element is not an object.
											// The catch below then stops the loop, but the items
											// already added are kept and the partial list is still
											// assigned.
											JSONObject pro = jsonArray.getJSONObject(i);
											if (pro != null) {
												BeanProduct2 product2 = new BeanProduct2();
												product2.productId = pro.optString("product_id");
												product2.name = pro.optString("desc");
												product2.price = pro.optString("price");
												product2.available = pro.optString("available");
												// Each value is kept as raw text. For example,
												// "default": 1 is stored as the string "1".
												product2.selectedFlag = pro.optString("default");
												product2.tagText = pro.optString("tag_text");
												product2.dayTagColor = pro.optString("tag_font_color");
												product2.nightTagColor = pro.optString("tag_font_color_night");
												product2.dayTagIcon = pro.optString("tag_image");
												product2.nightTagIcon = pro.optString("tag_image_night");
												product2.present = pro.optString("present");
												productList.add(product2);
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								product.products = productList;
							}

							// These top-level fields are read even when the products array failed
							// to parse. Missing keys give 0, false or "".
							product.cashBack = dataJSON.optInt("cashback");
							product.present = dataJSON.optString("present");
							product.rechargeBeans = dataJSON.optString("recharge_beans");
							product.coupons = dataJSON.optString("coupons");
							product.chargeText = dataJSON.optString("charge_text");
							product.shortBeans = dataJSON.optString("short_of_beans");
							product.shortBeansText = dataJSON.optString("shortbeans_text");
							product.ext = dataJSON.optString("ext");
							product.guestMode = dataJSON.optBoolean("guestmode");
							product.isLogin = dataJSON.optInt("is_login");

							return product;
						}
					}
				}
			}
		}

		return null;
	}

	@Override
	public List<KeyValue<?>> buildParams() {
		List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);
		KeyValue<String> reqData = new KeyValue<String>("data", requestBody);
		requestParams.add(reqData);
		return requestParams;
	}

	@Override
	public ResponseParser<BeanProduct> getParser() {
		return this;
	}
}
