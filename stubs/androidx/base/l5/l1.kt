// Stands in for kotlinx.coroutines.UndispatchedCoroutine.
package androidx.base.l5

class l1(context: androidx.base.v4.f, uCont: androidx.base.v4.d<Any?>) : androidx.base.p5.n<Any?>(context, uCont) {
    /** No thread state is saved here, so the caller always restores it. */
    fun P(): Boolean = true
}
