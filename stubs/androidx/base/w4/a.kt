// Stands in for kotlin.coroutines.intrinsics.CoroutineSingletons.
package androidx.base.w4

enum class a {
    COROUTINE_SUSPENDED
}
