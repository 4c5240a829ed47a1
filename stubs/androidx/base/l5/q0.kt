// Stands in for kotlinx.coroutines.IncompleteStateBox.
package androidx.base.l5

class q0(@JvmField val a: p0?)
