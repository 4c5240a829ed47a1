// Stands in for kotlin.SynchronizedLazyImpl's default-arguments constructor.
package androidx.base.s4

class g<T>(initializer: () -> T, lock: Any?, mask: Int, marker: Any?) : c<T>
