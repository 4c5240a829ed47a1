// Stands in for an HTTP library's request headers (HttpHeaders).
package androidx.base.i4

class a {
    internal val values = LinkedHashMap<String, String>()

    fun put(key: String, value: String?) {
        if (value != null) {
            values[key] = value
        }
    }
}
