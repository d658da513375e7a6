/*
 * Shared no-op zero-argument callback that holds no state at all.
 */
package app.lambda.misc

import kotlin.jvm.internal.Lambda

object ConfirmLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
