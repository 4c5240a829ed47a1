// Stands in for kotlin.coroutines.jvm.internal.BaseContinuationImpl.
package androidx.base.x4

import androidx.base.s4.f
import androidx.base.v4.d

abstract class a(private val completion: d<Any?>) : d<Any?> {
    open fun create(completion: d<*>): d<Any?> =
        throw UnsupportedOperationException("create(Continuation) has not been overridden")

    open fun create(value: Any?, completion: d<*>): d<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /** Runs the body with the value it was resumed with; returns its result or COROUTINE_SUSPENDED. */
    protected abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        val outcome = try {
            invokeSuspend(result)
        } catch (e: Throwable) {
            f.b(e)
        }
        if (outcome !== androidx.base.w4.a.COROUTINE_SUSPENDED) {
            completion.resumeWith(outcome)
        }
    }
}
