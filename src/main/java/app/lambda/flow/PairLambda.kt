package app.lambda.flow

import kotlin.jvm.internal.Lambda

import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper

/**
 * Arity 1 must match the one-argument (Any?) -> Unit type.
 */
class PairLambda(onFailure: Function0<*>?, wrapper: FlowWrapper) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
