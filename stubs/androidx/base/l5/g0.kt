// Stands in for kotlinx.coroutines.Dispatchers; a (Default) runs tasks on a pool of daemon threads.
package androidx.base.l5

import java.util.concurrent.Executors

object g0 {
    @JvmField
    val a: androidx.base.v4.e = object : androidx.base.v4.e {
        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "DefaultDispatcher").apply { isDaemon = true }
        }

        override fun isDispatchNeeded(context: androidx.base.v4.f) = true

        override fun dispatch(context: androidx.base.v4.f, block: Runnable) = executor.execute(block)
    }
}
