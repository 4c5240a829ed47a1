// Stands in for kotlin.collections.builders.ListBuilder.
package androidx.base.u4

class a<E> : java.util.ArrayList<E>() {
    fun build(): List<E> = java.util.Collections.unmodifiableList(this)
}
