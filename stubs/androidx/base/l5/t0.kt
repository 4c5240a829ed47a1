// Stands in for kotlinx.coroutines.Job.
package androidx.base.l5

import java.util.concurrent.CancellationException

interface t0 : androidx.base.v4.f.Element {
    override val key: androidx.base.v4.f.Key<*>
        get() = b.c

    val isActive: Boolean

    /** The cancellation exception of a job that is no longer active. */
    fun e(): CancellationException

    /** Cancels the job. */
    fun j(cause: CancellationException?)

    object b {
        @JvmField
        val c = androidx.base.v4.f.Key<t0>()
    }
}
