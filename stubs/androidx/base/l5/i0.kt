// Stands in for kotlinx.coroutines.Empty, a job state with no handlers.
package androidx.base.l5

class i0(isActive: Boolean)
