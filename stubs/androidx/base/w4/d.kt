// Stands in for createCoroutineUnintercepted's continuation for a block with a receiver and an empty context.
package androidx.base.w4

class d(
    completion: androidx.base.v4.d<Any?>,
    block: (Any?, Any?) -> Any?,
    receiver: Any?
) : e(completion, androidx.base.v4.h.INSTANCE, block, receiver)
