// Stands in for an HTTP library's GET request, carried out with OkHttp.
package androidx.base.j4

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class a<T>(url: String) {
    private val builder = Request.Builder().url(url)

    fun headers(headers: androidx.base.i4.a): a<T> {
        for ((name, value) in headers.values) {
            builder.header(name, value)
        }
        return this
    }

    fun headers(name: String, value: String): a<T> {
        builder.header(name, value)
        return this
    }

    fun execute(): Response = client.newCall(builder.build()).execute()

    private companion object {
        val client = OkHttpClient()
    }
}
