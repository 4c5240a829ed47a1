// Stands in for kotlinx.coroutines.LazyStandaloneCoroutine.
package androidx.base.l5

class z0(context: androidx.base.v4.f, block: (Any?, Any?) -> Any?) : f1(context, false)
