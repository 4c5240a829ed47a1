// Stands in for kotlinx.coroutines.internal.ScopeCoroutine.
package androidx.base.p5

import androidx.base.v4.d

open class n<in T>(override val context: androidx.base.v4.f, private val uCont: d<T>) : d<T> {
    /** Completes with the state; with no children to wait for, that state is final. */
    fun D(state: Any?): Any? = state

    override fun resumeWith(result: Any?) {
        uCont.resumeWith(result)
    }
}
