// Stands in for kotlinx.coroutines.CoroutineExceptionHandler.
package androidx.base.l5

interface u : androidx.base.v4.f.Element {
    override val key: androidx.base.v4.f.Key<*>
        get() = a.c

    fun handleException(context: androidx.base.v4.f, exception: Throwable)

    object a {
        @JvmField
        val c = androidx.base.v4.f.Key<u>()
    }
}
