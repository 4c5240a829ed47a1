// Stands in for kotlinx.coroutines.CompletedExceptionally (default-arguments constructor).
package androidx.base.l5

class m(@JvmField val a: Throwable, handled: Boolean, mask: Int)
