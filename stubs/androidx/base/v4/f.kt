// Stands in for kotlin.coroutines.CoroutineContext, with its Key and Element.
package androidx.base.v4

interface f {
    operator fun <E : f> get(key: Key<E>): E?

    operator fun plus(context: f): f = if (context === h.INSTANCE) this else Combined(this, context)

    /** Names one entry of a context. */
    class Key<E : f>

    /** A context of one entry, found under its key. */
    interface Element : f {
        val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        override fun <E : f> get(key: Key<E>): E? = if (key === this.key) this as E else null
    }
}

/** Two contexts joined; an entry of the right one hides the left one's under the same key. */
private class Combined(private val left: f, private val right: f) : f {
    override fun <E : f> get(key: f.Key<E>): E? = right[key] ?: left[key]
}
