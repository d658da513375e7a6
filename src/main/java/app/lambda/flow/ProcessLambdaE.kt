/*
 * Shared no-op zero-argument callback that holds no state at all.
 */
package app.lambda.flow

import kotlin.jvm.internal.Lambda

object ProcessLambdaE : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
