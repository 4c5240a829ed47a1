// Stands in for kotlinx.coroutines.internal.ThreadContextKt; no context here carries thread state.
package androidx.base.p5

object p {
    @JvmField
    val a_3 = androidx.base.d3.a("NO_THREAD_ELEMENTS", 1)

    @JvmStatic
    fun b(context: androidx.base.v4.f, countOrElement: Any?): Any? = a_3

    @JvmStatic
    fun a(context: androidx.base.v4.f, oldState: Any?) {
    }
}
