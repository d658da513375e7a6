package app.lambda.flow

import kotlin.jvm.internal.Lambda

import app.promo.model.ContentItem

/**
 * Arity 2 must match the two-argument function type it implements.
 */
class BooleanPairLambda(model: ContentItem?, flag: Boolean) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {}
}
