// Stands in for kotlin.jvm.functions.Function2.
package androidx.base.d5

fun interface p<in P1, in P2, out R> {
    fun invoke(p1: P1, p2: P2): R
}
