// Stands in for kotlinx.coroutines.LazyStandaloneCoroutine.
package androidx.base.l5

class z0(context: androidx.base.v4.f, block: androidx.base.d5.p<Any?, Any?, Any?>) : f1(context, false)
