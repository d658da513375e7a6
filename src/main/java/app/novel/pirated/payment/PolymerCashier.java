/*
 * Singleton entry point for buying a product through a cashier action. purchase calls onError when
 * the product id or description is null or blank. Otherwise it builds the request JSON and posts
 * it through NovelUtils.postAction, with PurchaseResult as the result type, onSuccess for results
 * and onError wrapped for failures.
 */
package app.novel.pirated.payment;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.NovelUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import sdk.reader.core.pay.callback.PurchaseErrorCallback;

public final class PolymerCashier {

    public static final PolymerCashier INSTANCE = new PolymerCashier();

    public final void purchase(String productId, String desc, float price, String appCode,
                               Function1<? super PurchaseResult, Unit> onSuccess, Function0<Unit> onError) {

        // Blank means null, empty or only whitespace.
        boolean isProductIdBlank = false;
        if (productId != null && !StringsKt.isBlank((CharSequence)productId)) {
            isProductIdBlank = false;
        } else {
            isProductIdBlank = true;
        }

        if (isProductIdBlank || desc == null || StringsKt.isBlank((CharSequence)desc)) {
            onError.invoke();
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("product_id", productId);
                params.put("desc", desc);
                // The price is sent as a number; app_code is added only when it is non-null.
                params.put("price", Float.valueOf(price));
                params.put("json_format", 1);

                if (appCode != null) {
                    params.put("app_code", appCode);
                }

                params.put("cashservice", "nuomipay");

                NovelUtils.postAction("polymercashierpurchase", 1515, params, PurchaseResult.class, onSuccess, new PurchaseErrorCallback(onError));
            } catch (JSONException e) {
                // put rejects non-finite numbers, so a NaN price, for example, lands here and is
                // rethrown unchecked.
                throw sneakyThrow(e);
            }
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original checked exception
        // propagates unchanged.
        throw (T) thrown;
    }

}
