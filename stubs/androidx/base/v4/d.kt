// Stands in for kotlin.coroutines.Continuation.
package androidx.base.v4

interface d<in T> {
    val context: f

    fun resumeWith(result: Any?)
}
