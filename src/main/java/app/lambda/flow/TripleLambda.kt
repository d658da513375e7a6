package app.lambda.flow

import kotlin.jvm.internal.Lambda

import org.json.JSONException
import org.json.JSONObject

import app.module.novel.reader.cache.model.PiratedAdResponse
import app.novel.reader.NovelReaderAdHelper
import app.promo.model.AdResponse
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper

/**
 * Arity 1 must match the one-argument (Any?) -> Unit type.
 * The "piratedad" answer of NovelAdRepository.requestPiratedAd: its ad_info text is the ad; a
 * valid one goes to onResult, anything else to onFailure. The request's duration is reported.
 */
class TripleLambda(val onResult: Function1<*, *>, val onFailure: Function0<*>?, val wrapper: FlowWrapper) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        NovelReaderAdHelper.reportAdRequestDuration(wrapper)
        val info = (value as? PiratedAdResponse)?.adInfo
        val ad = try {
            if (info.isNullOrEmpty()) null else AdResponse(JSONObject(info))
        } catch (e: JSONException) {
            null
        }
        if (ad != null && ad.isValid) {
            @Suppress("UNCHECKED_CAST")
            (onResult as Function1<Any?, Any?>).invoke(ad)
        } else {
            onFailure?.invoke()
        }
    }
}
