/*
 * Two-argument callback that does nothing; its constructor arguments are neither stored nor used.
 */
package app.lambda.flow

import kotlin.jvm.internal.Lambda

import sdk.core.reader.reward.model.RewardInfo

class BooleanPairLambda(model: RewardInfo?, flag: Boolean) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {}
}
