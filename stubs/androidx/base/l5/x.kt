// Stands in for kotlinx.coroutines.CoroutineStart.
package androidx.base.l5

enum class x(val isLazy: Boolean) {
    /**
     * Only DEFAULT exists in this stub, unlike kotlinx.coroutines, which also has LAZY, ATOMIC and
     * UNDISPATCHED.
     */
    DEFAULT(false);

    operator fun invoke(block: (Any?, Any?) -> Any?, receiver: Any?, completion: androidx.base.v4.d<Any?>) {
        androidx.base.util.ReportUtil.startCoroutineCancellable(block, receiver, completion, null, 4)
    }
}
