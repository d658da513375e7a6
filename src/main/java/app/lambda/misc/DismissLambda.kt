/*
 * No-op zero-argument callback; the listener argument is neither kept nor called.
 */
package app.lambda.misc

import kotlin.jvm.internal.Lambda

import lib.shared.base.events.listeners.BaseListener

class DismissLambda(listener: BaseListener) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
