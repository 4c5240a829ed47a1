// Stands in for createCoroutineUnintercepted's continuation for a one-argument block.
package androidx.base.w4

import androidx.base.d5.l
import androidx.base.d5.p
import androidx.base.v4.d

class c(completion: d<Any?>, context: androidx.base.v4.f, block: l<Any?, Any?>) :
    e(completion, context, p { _, continuation -> block.invoke(continuation) }, null)
