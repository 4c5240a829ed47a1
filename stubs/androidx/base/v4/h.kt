// Stands in for kotlin.coroutines.EmptyCoroutineContext.
package androidx.base.v4

class h private constructor() : f {
    override fun <E : f> get(key: f.Key<E>): E? = null

    override fun plus(context: f): f = context

    companion object {
        @JvmField
        val INSTANCE = h()
    }
}
