// Stands in for kotlinx.coroutines.internal.Symbol, also the text message logInfo posts.
package androidx.base.d3

class a(private val text: String, kind: Int) {
    override fun toString(): String = text
}
