// Stands in for kotlin.reflect.KClass.
package androidx.base.i5

interface c<T>
