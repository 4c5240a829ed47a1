// Stands in for kotlin.collections.builders.SetBuilder.
package androidx.base.u4

class h<E> : java.util.HashSet<E>() {
    fun build(): Set<E> = java.util.Collections.unmodifiableSet(this)
}
