// Stands in for kotlinx.coroutines.Incomplete.
package androidx.base.l5

interface p0
