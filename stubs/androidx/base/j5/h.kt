// Stands in for the sequence kotlin.sequences.sequence { } builds.
package androidx.base.j5

class h<T>(block: (Any?, Any?) -> Any?) : e<T>
