// Stands in for kotlin.Result: a success is the value itself, a failure is wrapped in b.
package androidx.base.s4

object f {
    class b(@JvmField val exception: Throwable)

    @JvmStatic
    fun constructor_impl(value: Any?): Any? = value

    @JvmStatic
    fun exceptionOrNull_impl(value: Any?): Throwable? = (value as? b)?.exception
}
