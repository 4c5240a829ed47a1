// Stands in for kotlin.jvm.functions.Function0.
package androidx.base.d5

fun interface a<out R> {
    fun invoke(): R
}
