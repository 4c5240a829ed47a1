// Stands in for kotlinx.coroutines.CoroutineExceptionHandlerImplKt: the thread's handler gets the exception.
package androidx.base.l5

object v {
    @JvmStatic
    fun a(context: androidx.base.v4.f, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
    }
}
