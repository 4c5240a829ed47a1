// Stands in for kotlinx.coroutines.CompletedWithCancellation.
package androidx.base.l5

class n(@JvmField val a: Any?, @JvmField val b_3: (Any?) -> Any?)
