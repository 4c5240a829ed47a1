// Stands in for kotlinx.coroutines.internal.DispatchedContinuation.
package androidx.base.p5

import androidx.base.l5.f0
import androidx.base.v4.d

class c<T>(@JvmField val f: androidx.base.v4.e, @JvmField val g: d<T>) : f0<T>(), d<T> {
    /** The state to resume with once dispatched. */
    @JvmField
    var h: Any? = null

    /** The thread-context count or element. */
    @JvmField
    var i: Any? = null

    override val context: androidx.base.v4.f
        get() = g.context

    override fun f(): Any? {
        val state = h
        h = null
        return state
    }

    override fun run() {
        val state = f()
        val exception = this.c(state)
        g.resumeWith(if (exception != null) androidx.base.s4.f.b(exception) else this.d(state))
    }

    override fun resumeWith(result: Any?) {
        if (f.isDispatchNeeded(context)) {
            h = androidx.base.s4.f.exceptionOrNull_impl(result)?.let { androidx.base.l5.m(it, false, 2) } ?: result
            e = 0
            f.dispatch(context, this)
        } else {
            // This stub resumes directly on the caller's stack, unlike kotlinx.coroutines, which
            // runs an undispatched resume through the thread's event loop.
            g.resumeWith(result)
        }
    }
}
