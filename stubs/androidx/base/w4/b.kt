// Stands in for createCoroutineUnintercepted's continuation for a one-argument block and an empty context.
package androidx.base.w4

import androidx.base.v4.d

class b(completion: d<Any?>, block: (Any?) -> Any?) :
    e(completion, androidx.base.v4.h.INSTANCE, { _, continuation -> block.invoke(continuation) }, null)
