// Stands in for createCoroutineUnintercepted's continuation for a one-argument block.
package androidx.base.w4

import androidx.base.v4.d

class c(completion: d<Any?>, context: androidx.base.v4.f, block: (Any?) -> Any?) :
    e(completion, context, { _, continuation -> block.invoke(continuation) }, null)
