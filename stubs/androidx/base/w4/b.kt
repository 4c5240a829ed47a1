// Stands in for createCoroutineUnintercepted's continuation for a one-argument block and an empty context.
package androidx.base.w4

import androidx.base.d5.l
import androidx.base.d5.p
import androidx.base.v4.d

class b(completion: d<Any?>, block: l<Any?, Any?>) :
    e(completion, androidx.base.v4.h.INSTANCE, p { _, continuation -> block.invoke(continuation) }, null)
