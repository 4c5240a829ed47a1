// Stands in for kotlin.collections.builders.MapBuilder.
package androidx.base.u4

class b<K, V> : java.util.HashMap<K, V>() {
    fun build(): Map<K, V> = java.util.Collections.unmodifiableMap(this)
}
