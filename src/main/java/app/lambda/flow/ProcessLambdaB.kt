/*
 * No-op zero-argument callback; the passed callback is neither kept nor called.
 */
package app.lambda.flow

import kotlin.jvm.internal.Lambda

class ProcessLambdaB(callback: Function1<*, *>) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
