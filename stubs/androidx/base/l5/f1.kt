// Stands in for kotlinx.coroutines.StandaloneCoroutine, the job launch returns.
package androidx.base.l5

import androidx.base.v4.d
import java.util.concurrent.CancellationException

open class f1(parentContext: androidx.base.v4.f, active: Boolean) : t0, d<Any?> {
    override val context: androidx.base.v4.f = parentContext + this

    @Volatile
    final override var isActive: Boolean = active
        private set

    @Volatile
    private var cancellation: CancellationException? = null

    override fun e(): CancellationException = cancellation ?: CancellationException("Job has completed normally")

    override fun j(cause: CancellationException?) {
        if (isActive) {
            cancellation = cause ?: CancellationException("Job was cancelled")
            isActive = false
        }
    }

    /** The block has ended: the job completes, and a failure goes to the exception handling. */
    override fun resumeWith(result: Any?) {
        isActive = false
        val exception = androidx.base.s4.f.exceptionOrNull_impl(result)
        if (exception != null && exception !is CancellationException) {
            androidx.base.util.ReportUtil.handleCoroutineException(context, exception)
        }
    }
}
