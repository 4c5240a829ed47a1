// Stands in for kotlin.Lazy (no member of it is used).
package androidx.base.s4

interface c<out T>
