// Stands in for kotlin.coroutines.jvm.internal.ContinuationImpl.
package androidx.base.x4

import androidx.base.v4.d
import androidx.base.v4.e

abstract class c(completion: d<Any?>, override val context: androidx.base.v4.f) : a(completion) {
    private var interceptedContinuation: d<Any?>? = null

    /** This continuation wrapped to run on the context's dispatcher, or itself when there is none. */
    fun intercepted(): d<Any?> =
        interceptedContinuation ?: (context[e.a.c]?.let { androidx.base.p5.c(it, this) } ?: this)
            .also { interceptedContinuation = it }
}
