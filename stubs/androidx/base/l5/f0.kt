// Stands in for kotlinx.coroutines.DispatchedTask.
package androidx.base.l5

abstract class f0<T> : Runnable {
    /** The resume mode. */
    @JvmField
    var e: Int = 0

    /** Takes the state to resume with. */
    abstract fun f(): Any?

    open fun c(state: Any?): Throwable? = (state as? m)?.a

    open fun d(state: Any?): Any? = if (state is n) state.a else state

    fun e(exception: Throwable, finallyException: Throwable?) {
        throw IllegalStateException("Fatal exception in coroutines machinery", exception)
    }
}
