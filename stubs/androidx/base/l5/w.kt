// Stands in for kotlinx.coroutines.CoroutineScope.
package androidx.base.l5

interface w {
    val coroutineContext: androidx.base.v4.f
}
