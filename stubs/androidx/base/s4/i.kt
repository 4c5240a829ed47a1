// Stands in for kotlin.Unit.
package androidx.base.s4

class i private constructor() {
    companion object {
        @JvmField
        val a = i()
    }
}
