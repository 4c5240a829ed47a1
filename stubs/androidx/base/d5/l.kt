// Stands in for kotlin.jvm.functions.Function1.
package androidx.base.d5

fun interface l<in P1, out R> {
    fun invoke(p1: P1): R
}
