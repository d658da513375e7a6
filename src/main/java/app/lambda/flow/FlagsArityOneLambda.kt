package app.lambda.flow

import kotlin.jvm.internal.Lambda

/**
 * Arity 1 must match the one-argument (Any?) -> Unit type.
 */
class FlagsArityOneLambda(flag: Boolean, first: Int, second: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
