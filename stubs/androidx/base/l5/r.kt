// Stands in for kotlinx.coroutines.CoroutineContextKt and the undispatched-completion lookup.
package androidx.base.l5

object r {
    /** Joins two contexts; no element here needs copying. */
    @JvmStatic
    fun a(context: androidx.base.v4.f, added: androidx.base.v4.f, isNewCoroutine: Boolean): androidx.base.v4.f =
        context + added

    /** Whether a context has copyable elements: none exist here. */
    @JvmStatic
    fun b(context: androidx.base.v4.f): Boolean = false

    /** The undispatched coroutine up the continuation's frames: these continuations have no frames. */
    @JvmStatic
    fun c(uCont: androidx.base.v4.d<*>, context: androidx.base.v4.f, oldValue: Any?): l1? = null
}
