package app.lambda.flow

import kotlin.jvm.internal.Lambda

/**
 * Arity 0 passed to Lambda must match the () -> Unit type.
 */
class FlagsLambda(flag: Boolean, first: Int, second: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
