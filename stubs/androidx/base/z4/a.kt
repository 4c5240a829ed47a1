// Stands in for kotlin.internal.PlatformImplementations.
package androidx.base.z4

open class a {
    open fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
