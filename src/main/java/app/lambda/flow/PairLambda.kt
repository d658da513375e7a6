package app.lambda.flow

import kotlin.jvm.internal.Lambda

import app.novel.reader.NovelReaderAdHelper
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper

/**
 * Arity 1 must match the one-argument (Any?) -> Unit type.
 * A failed "piratedad" request of NovelAdRepository.requestPiratedAd: onFailure runs and the
 * request's duration is reported.
 */
class PairLambda(val onFailure: Function0<*>?, val wrapper: FlowWrapper) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        NovelReaderAdHelper.reportAdRequestDuration(wrapper)
        onFailure?.invoke()
    }
}
