// Stands in for kotlin.sequences.Sequence (no member of it is used).
package androidx.base.j5

interface e<out T>
