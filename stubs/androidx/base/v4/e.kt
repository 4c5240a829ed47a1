// Stands in for kotlin.coroutines.ContinuationInterceptor, carrying CoroutineDispatcher's two calls.
package androidx.base.v4

interface e : f.Element {
    override val key: f.Key<*>
        get() = a.c

    fun isDispatchNeeded(context: f): Boolean

    fun dispatch(context: f, block: Runnable)

    object a {
        @JvmField
        val c = f.Key<e>()
    }
}
