// Stands in for kotlin.jvm.internal.ClassReference.
package androidx.base.e5

class c(private val jClass: Class<*>) : androidx.base.i5.c<Any> {
    fun c(): Class<*> = jClass
}
