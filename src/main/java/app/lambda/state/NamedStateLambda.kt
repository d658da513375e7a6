/*
 * One-argument callback that ignores its value; no constructor argument is kept or used.
 */
package app.lambda.state

import kotlin.jvm.internal.Lambda

class NamedStateLambda(first: Function1<*, *>?, name: String, second: Function1<*, *>) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
