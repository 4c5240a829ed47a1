// Stands in for kotlinx.coroutines.EventLoop, reached through ThreadLocalEventLoop.
package androidx.base.l5

class i1 private constructor() {
    private val queue = ArrayDeque<f0<*>>()

    /** Unconfined uses count in the high 32 bits, other uses in the low ones. */
    private var useCount = 0L

    private fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun o(): Boolean = useCount >= delta(true)

    fun m(task: f0<*>) {
        queue.addLast(task)
    }

    fun n(unconfined: Boolean) {
        useCount += delta(unconfined)
    }

    fun k(unconfined: Boolean) {
        useCount -= delta(unconfined)
    }

    /** Runs one queued task; false when there is none. */
    fun p(): Boolean {
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    companion object {
        private val loops = ThreadLocal.withInitial { i1() }

        @JvmStatic
        fun a(): i1 = loops.get()
    }
}
