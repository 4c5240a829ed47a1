// Stands in for kotlinx.coroutines.DispatchedCoroutine, withContext's coroutine on another dispatcher.
package androidx.base.l5

import androidx.base.v4.d
import java.util.concurrent.atomic.AtomicInteger

class e0(override val context: androidx.base.v4.f, private val uCont: d<Any?>) : d<Any?> {
    /** 0 undecided, 1 the caller suspended, 2 the block ended first. */
    private val decision = AtomicInteger()

    @Volatile
    private var state: Any? = null

    override fun resumeWith(result: Any?) {
        state = result
        if (!decision.compareAndSet(0, 2)) {
            uCont.resumeWith(result)
        }
    }

    /** The block's result if it has ended, else COROUTINE_SUSPENDED (uCont gets the result later). */
    fun P(): Any? {
        if (decision.compareAndSet(0, 1)) {
            return androidx.base.w4.a.COROUTINE_SUSPENDED
        }
        val result = state
        if (result is androidx.base.s4.f.b) {
            throw result.exception
        }
        return result
    }
}
