// Stands in for the continuation createCoroutineUnintercepted makes around a block with a receiver.
package androidx.base.w4

import androidx.base.v4.d

open class e(
    completion: d<Any?>,
    context: androidx.base.v4.f,
    private val block: (Any?, Any?) -> Any?,
    private val receiver: Any?
) : androidx.base.x4.c(completion, context) {
    private var started = false

    override fun invokeSuspend(result: Any?): Any? {
        if (result is androidx.base.s4.f.b) {
            throw result.exception
        }
        // The first resume starts the block; a later one is the block's own result after it suspended.
        if (started) {
            return result
        }
        started = true
        return block.invoke(receiver, this)
    }
}
