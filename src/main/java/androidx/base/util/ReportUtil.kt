/*
 * Collects unrelated static helpers in one companion object: generic-type lookups by reflection,
 * an SQLite schema check, file and HTTP text reads, date formatting, timeshift URL building for
 * live streams, array and ASCII string utilities, system-property parsing, and the steps that
 * create, resume, dispatch and cancel coroutines. Apart from the companion fields the helpers keep
 * no shared state, and many depend only on their arguments. The coroutine helpers form one chain:
 * startCoroutineCancellable builds a coroutine with createCoroutineWithReceiver, passes it through
 * intercepted and starts it with resumeCancellable. resumeCancellable applies recoverResult and
 * then dispatches, queues or runs inline, and executeInContext and runSuspendBlock build on these.
 * The text readers turn the failures they catch into an empty string or null, so callers have to
 * test for those values.
 */
package androidx.base.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.base.l5.e0
import androidx.base.l5.f0
import androidx.base.l5.f1
import androidx.base.l5.g0
import androidx.base.l5.i0
import androidx.base.l5.i1
import androidx.base.l5.l1
import androidx.base.l5.p0
import androidx.base.l5.q0
import androidx.base.l5.t0
import androidx.base.l5.z0

import com.github.tvbox.osc.base.App

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ReportUtil() : androidx.base.g3.b, androidx.base.c3.b, androidx.base.c3.d, androidx.base.c3.f, androidx.base.c3.h {

    constructor(mode: Int) : this()

    constructor(source: androidx.base.g3.a) : this()

    companion object {
        @JvmField
        var sharedList: List<*>? = null

        @JvmField
        var sharedStack: Stack<*>? = null

        // Shared zero-length result that collectionToArray returns for empty input, so every empty
        // call gets this same instance rather than a fresh array.
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        // Each marker below is its own object from a separate constructor call, so code recognises
        // a marker by reference, as runSuspendBlock does with COMPLETING_WAITING_CHILDREN.
        @JvmField
        val REMOVED_TASK = androidx.base.d3.a("REMOVED_TASK", 1)

        @JvmField
        val CLOSED_EMPTY = androidx.base.d3.a("CLOSED_EMPTY", 1)

        @JvmField
        val COMPLETING_ALREADY = androidx.base.d3.a("COMPLETING_ALREADY", 1)

        @JvmField
        val COMPLETING_WAITING_CHILDREN = androidx.base.d3.a("COMPLETING_WAITING_CHILDREN", 1)

        @JvmField
        val COMPLETING_RETRY = androidx.base.d3.a("COMPLETING_RETRY", 1)

        @JvmField
        val TOO_LATE_TO_CANCEL = androidx.base.d3.a("TOO_LATE_TO_CANCEL", 1)

        @JvmField
        val SEALED = androidx.base.d3.a("SEALED", 1)

        @JvmField
        val EMPTY_INACTIVE = i0(false)

        @JvmField
        val EMPTY_ACTIVE = i0(true)

        @JvmField
        val NONE = androidx.base.d3.a("NONE", 1)

        @JvmField
        val PENDING = androidx.base.d3.a("PENDING", 1)

        @JvmField
        val EMPTY_CONTINUATIONS: Array<androidx.base.v4.d<*>?> = arrayOfNulls(0)

        @JvmField
        val NULL = androidx.base.d3.a("NULL", 1)

        @JvmField
        val NO_DECISION: Any = androidx.base.d3.a("NO_DECISION", 1)

        @JvmField
        val UNDEFINED = androidx.base.d3.a("UNDEFINED", 1)

        @JvmField
        val REUSABLE_CLAIMED = androidx.base.d3.a("REUSABLE_CLAIMED", 1)

        @JvmField
        val CONDITION_FALSE: Any = androidx.base.d3.a("CONDITION_FALSE", 1)

        @JvmField
        val INSTANCE = ReportUtil()

        // Created once and shared; addSuppressed delegates the actual attaching of a suppressed
        // exception to it.
        @JvmField
        val suppressHelper: androidx.base.z4.a = androidx.base.b5.a()

        // Resolves a reflected Type to a raw class. A Class comes back unchanged. A generic array
        // resolves its element type recursively and yields that element's array class through a
        // zero-length instance, so T[] gives Object[]. Type variables, wildcards and parameterized
        // types all fall back to Object.
        @JvmStatic
        fun toClass(type: Type): Class<*>? {
            return when (type) {
                is Class<*> -> {
                    type
                }
                is GenericArrayType -> {
                    val elementType: Type = type.genericComponentType
                    toClass(elementType)?.let { java.lang.reflect.Array.newInstance(it, 0).javaClass }
                }
                else -> {
                    Any::class.java
                }
            }
        }

        // For a field declared as Map<String, List<Int>>, this gives [String, Object], because the
        // nested List<Int> is itself parameterized and maps to Object. A non-generic field yields
        // an empty array.
        @JvmStatic
        fun getFieldTypeArguments(field: Field): Array<Class<*>?> {
            return (field.genericType as? ParameterizedType)?.let { getTypeArgumentClasses(it) } ?: arrayOfNulls(0)
        }

        // Same rule as getFieldTypeArguments, applied to the method's generic return type.
        @JvmStatic
        fun getReturnTypeArguments(method: Method): Array<Class<*>?> {
            return (method.genericReturnType as? ParameterizedType)?.let { getTypeArgumentClasses(it) } ?: arrayOfNulls(0)
        }

        @JvmStatic
        fun getTypeArgumentClasses(type: ParameterizedType): Array<Class<*>?> {
            val typeArgs = type.actualTypeArguments
            return Array(typeArgs.size) { i -> toClass(typeArgs[i]) }
        }

        // Only the first type argument is resolved, so Map<K, V> gives the class for K. An
        // argument list with no entries gives null.
        @JvmStatic
        fun getFirstTypeArgument(type: ParameterizedType): Class<*>? {
            val typeArgs = type.actualTypeArguments
            if (typeArgs.isNotEmpty()) {
                return toClass(typeArgs[0])
            }
            return null
        }

        // Returns null both when index is past the last parameter and when that parameter isn't
        // parameterized. A negative index passes the size check and throws
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun getConstructorParameterType(constructor: Constructor<*>, index: Int): ParameterizedType? {
            val parameterTypes = constructor.genericParameterTypes
            if (parameterTypes.size > index) {
                val type = parameterTypes[index]
                if (type is ParameterizedType) {
                    return type
                }
            }
            return null
        }

        // Same rules as getConstructorParameterType, applied to a method's parameters.
        @JvmStatic
        fun getMethodParameterType(method: Method, index: Int): ParameterizedType? {
            val parameterTypes = method.genericParameterTypes
            if (parameterTypes.size > index) {
                val type = parameterTypes[index]
                if (type is ParameterizedType) {
                    return type
                }
            }
            return null
        }

        /**
         * 判断数据表是否需要重建：表不存在或列与定义不一致时返回 true
         */
        @JvmStatic
        fun letIsTableOutdated(database: SQLiteDatabase?, tableInfo: androidx.base.t5.h): Boolean {
            val tableName = tableInfo.a
            var exists = false
            // Existence is looked up in sqlite_master with bound arguments. A query error is only
            // printed, which leaves count at 0, so the table is then treated as missing.
            if (tableName != null && database != null && database.isOpen) {
                var count = 0
                var cursor: Cursor? = null
                try {
                    cursor = database.rawQuery(
                        "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                        arrayOf("table", tableName)
                    )
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
                exists = count > 0
            }
            // A null table name, a null or closed database and a missing table all return true
            // here, before the database!! below is reached.
            if (!exists) {
                return true
            }
            // Only the column metadata of this query is used; no row is ever read.
            val cursor = database!!.rawQuery("select * from $tableName", null)
                ?: return false
            try {
                val columns = tableInfo.b
                val size = columns.size
                // The table counts as current only when the column counts match and every result
                // column name equals the a of some entry in tableInfo.b. With equal counts this
                // catches added, dropped and renamed columns. Column order and column types are
                // not compared.
                if (size == cursor.columnCount) {
                    for (i in 0 until size) {
                        val columnName = cursor.getColumnName(i)
                        var index = -1
                        for (j in columns.indices) {
                            if (columns[j].a == columnName) {
                                index = j
                                break
                            }
                        }
                        if (index == -1) {
                            return true
                        }
                    }
                    return false
                }
                return true
            } finally {
                cursor.close()
            }
        }

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. ClickableRestorer is posted for the view 500 ms later, and each call posts its own.
        @JvmStatic
        fun disableViewBriefly(view: View) {
            view.isClickable = false
            Handler().postDelayed(
                ClickableRestorer(view),
                500
            )
        }

        /**
         * 根据路径读取文本内容
         *
         * @param path 文件路径
         * @return 文本内容
         */
        @JvmStatic
        fun readTextFromPath(path: String): String {
            // Any failure, a missing file included, produces an empty string instead of an
            // exception.
            return try {
                val filePath = path.replace("file:/", "")
                val fileInCurrentDirectory = File(filePath)
                val filePathInExternalStorageDirectory = path.replace(
                    "file:/",
                    Environment.getExternalStorageDirectory().absolutePath
                )
                val fileInExternalStorageDirectory = File(filePathInExternalStorageDirectory)

                val fileToRead: File = when {
                    fileInExternalStorageDirectory.exists() -> fileInExternalStorageDirectory
                    fileInCurrentDirectory.exists() -> fileInCurrentDirectory
                    else -> File(path)
                }

                // readStreamAsString closes this stream through its use block.
                val inputStream = FileInputStream(fileToRead)
                readStreamAsString(inputStream)
            } catch (e: Exception) {
                ""
            }
        }

        // Lines are rejoined with \n after each one, so CRLF endings become LF, and non-empty
        // input always ends with a newline ("abc" gives "abc\n"). Closing the reader also closes
        // inputStream. An IOException is printed and yields an empty string.
        @JvmStatic
        fun readStreamAsString(inputStream: InputStream): String {
            return try {
                BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { reader ->
                    val stringBuilder = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        stringBuilder.append(line)
                        stringBuilder.append("\n")
                    }
                    stringBuilder.toString()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 发送GET请求并获取响应内容
         *
         * @param url 请求的URL
         * @param headerStr 请求头信息（可选）
         * @return 响应内容
         */
        @JvmStatic
        fun fetchUrlContent(url: String, headerStr: String?): String {
            try {
                // A headerStr that isn't a JSON object throws a RuntimeException that escapes this
                // method, because only IOException is caught below. Values are read with
                // getString, so numeric or boolean JSON values are sent as their text.
                val headerMap = headerStr?.let {
                    HashMap<String, String>().apply {
                        try {
                            val jsonObject = JSONObject(it)
                            jsonObject.keys().forEach { key ->
                                this[key] = jsonObject.getString(key)
                            }
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                }

                val headers = androidx.base.i4.a()

                // With explicit headers, no User-Agent is added unless the JSON supplies one.
                // Without them, URLs under the single host prefix checked get a random agent from
                // randomUserAgent, and all other URLs get the fixed okhttp-style value.
                val request = (if (headerMap != null) {
                    for (key in headerMap.keys) {
                        headers.put(key, headerMap[key])
                    }
                    androidx.base.j4.a<String>(url).headers(headers)
                } else {
                    androidx.base.j4.a<String>(url).headers(
                        "User-Agent",
                        if (url.startsWith("https://gitcode.net/")) randomUserAgent()
                        else "okhttp/3.15"
                    )
                })

                val response = request.execute()

                if (response.isSuccessful && response.body() != null) {
                    // The gzip choice depends only on the URL suffix. A .gz body is inflated in 1
                    // KB chunks; either way the text is decoded as UTF-8.
                    return if (url.endsWith(".gz")) {
                        val outputStream = ByteArrayOutputStream()
                        val gzipInputStream = GZIPInputStream(response.body()!!.byteStream())
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (gzipInputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        gzipInputStream.close()
                        outputStream.toString(StandardCharsets.UTF_8.name())
                    } else {
                        String(response.body()!!.bytes(), StandardCharsets.UTF_8)
                    }
                }
                response.close()
            } catch (e: IOException) {
            }
            // A non-successful response, a null body and a caught IOException all end here with an
            // empty string.
            return ""
        }

        /**
         * 随机获取一个用户代理字符串
         *
         * @return 随机用户代理字符串
         */
        @JvmStatic
        fun randomUserAgent(): String {
            // The asset starts with an int count, followed by count int entries and then the
            // string area. For count 3 and index 1: reading count consumes 4 bytes and 4 more are
            // skipped. Entry 1 is then read, and skipping its value plus (3 - 1 - 1) * 4 lands
            // that many bytes past the 16-byte header and table.
            return try {
                val inputStream = App.instance.assets.open("ua.db")
                val dataInputStream = DataInputStream(inputStream)
                val count = dataInputStream.readInt()
                val index = Random().nextInt(count)
                val skipCount = 4 * index
                dataInputStream.skipBytes(skipCount)
                val offset = dataInputStream.readInt() + (count - 1 - index) * 4
                dataInputStream.skipBytes(offset)
                // readUTF reads a two-byte length followed by modified UTF-8, so each stored
                // string carries its own length.
                dataInputStream.readUTF().also { dataInputStream.close() }
            } catch (e: FileNotFoundException) {
                // A missing asset or any read error falls back to one fixed desktop browser
                // user-agent string.
                e.printStackTrace()
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
            } catch (e: IOException) {
                e.printStackTrace()
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
            }
        }

        // Lowercases the first character unless the first two are both uppercase: "Name" gives
        // "name", "A" gives "a", and "URL" stays "URL". An empty string comes back as is.
        @JvmStatic
        fun decapitalize(s: String): String {
            if (s.isNotEmpty()) {
                val chars = s.toCharArray()
                val c = chars[0]
                val modifyFirst = chars.size < 2 ||
                        !Character.isUpperCase(chars[0]) || !Character.isUpperCase(chars[1])
                if (modifyFirst) {
                    chars[0] = Character.toLowerCase(c)
                }
                return String(chars)
            }
            return s
        }

        @JvmStatic
        fun charsEqual(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
            if (ch1 == ch2) return true
            if (!ignoreCase) return false

            val upper1 = Character.toUpperCase(ch1)
            val upper2 = Character.toUpperCase(ch2)
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
        }

        // Only the failure holder made by createFailure triggers a throw; any other value, null
        // included, passes silently.
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is androidx.base.s4.f.b) {
                throw result.exception
            }
        }

        @JvmStatic
        fun lastIndex(c: List<*>): Int {
            return c.size - 1
        }

        // Compares lengths and characters under ASCII-only case folding. Non-ASCII letters must
        // match exactly.
        @JvmStatic
        fun equalsIgnoreCaseAscii(sequence: CharSequence, other: CharSequence): Boolean {
            val len = sequence.length
            if (sequence === other) return true
            if (len != other.length) return false
            for (i in 0 until len) {
                val c = sequence[i]
                val oc = other[i]
                if (c == oc) continue
                // ASCII 字母统一转为小写后相对 'a' 的偏移
                val lc = ((c.code or 0x20) - 'a'.code).toChar()
                // This is reached only when c and oc differ. For letters the fold gives 0..25;
                // every other character gives 26 or more, with negative results wrapping to large
                // chars, and fails. 'Q' and 'q' both give 16 and match, while '@' gives 0xFFFF.
                if (lc >= '\u001a' || lc != ((oc.code or 0x20) - 'a'.code).toChar()) return false
            }
            return true
        }

        // size() only sizes the first array; the loop follows the iterator. A collection that
        // yields more or fewer elements than it reported still produces an exactly filled array.
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any?>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Growth is by half again. A collection that reported 2 but keeps
                            // yielding goes 2, 3, 5, 8. Once next * 3 + 1 overflows, the unsigned
                            // shift stays positive but not larger, which the next check catches.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                // Past the cap of 2147483645 no larger array is possible, so
                                // OutOfMemoryError is thrown instead of wrapping to a negative
                                // size.
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When fewer elements arrive than size() reported, the array is
                            // trimmed to the count taken: size 4 with 3 delivered gives a copy of
                            // length 3.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            // Reached for size 0, and also when the iterator is empty despite a non-zero size.
            return EMPTY_ARRAY
        }

        // Index of the highest set bit: 8 gives 3, 1 gives 0 and 0 gives -1. Negative values give
        // 31.
        @JvmStatic
        fun highestOneBitIndex(value: Int): Int {
            return 31 - Integer.numberOfLeadingZeros(value)
        }

        @JvmStatic
        fun collectionToArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // An empty collection only nulls array[0], when it exists, and returns the caller's
            // array.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When filling in place leaves room, the slot right after the last
                            // element is nulled to mark the end. Two elements into a length-5
                            // array leave x, y, null and then the two old values.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun toLowerCaseAscii(s: String): String {
            val length = s.length
            var i = 0
            // Returns s itself when it has no A–Z. At the first one, the chars are copied and
            // converted from that index on, since earlier characters were already checked. XOR
            // 0x20 flips only the case bit: 'A' (0x41) becomes 'a' (0x61).
            while (i < length) {
                val c = s[i]
                if (c in 'A'..'Z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val ch = chars[i]
                        if (ch in 'A'..'Z') {
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        // Mirror of toLowerCaseAscii for a–z, returning s itself when nothing changes.
        @JvmStatic
        fun toUpperCaseAscii(s: String): String {
            val length = s.length
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c in 'a'..'z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val ch = chars[i]
                        if (ch in 'a'..'z') {
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        // Keeps only the first entry the iterator yields and returns it as an immutable map. On an
        // empty map, next() throws NoSuchElementException.
        @JvmStatic
        fun toSingletonMap(map: Map<*, *>): Map<Any?, Any?> {
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        // With no exception found and a callback given, the state and callback are wrapped
        // together in l5.n, which resumeCancellable later unpacks to call the callback on
        // cancellation. With an exception, the state becomes an l5.m built from it.
        @JvmStatic
        fun recoverResult(state: Any?, onCancellation: ((Any?) -> Any?)?): Any? {
            var result = state
            val exception = androidx.base.s4.f.exceptionOrNull_impl(state)
            if (exception == null) {
                if (onCancellation != null) {
                    result = androidx.base.l5.n(state, onCancellation)
                }
            } else {
                result = androidx.base.l5.m(exception, false, 2)
            }
            return result
        }

        // The cast accepts only ClassReference and throws ClassCastException for any other KClass.
        // Primitive classes map to their boxed types, so int gives java.lang.Integer and void
        // gives java.lang.Void; reference types return unchanged.
        @JvmStatic
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            var type: Class<*> = (kClass as ClassReference).jClass
            if (!type.isPrimitive) {
                return type
            }
            when (type.name) {
                "double" -> type = java.lang.Double::class.java
                "int" -> type = java.lang.Integer::class.java
                "byte" -> type = java.lang.Byte::class.java
                "char" -> type = java.lang.Character::class.java
                "long" -> type = java.lang.Long::class.java
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = java.lang.Boolean::class.java
                "float" -> type = java.lang.Float::class.java
                "short" -> type = java.lang.Short::class.java
            }
            return type
        }

        // If state is a q0 whose a is non-null, that a replaces it. Every other state, null
        // included, comes back as given.
        @JvmStatic
        fun unwrapResult(state: Any?): Any? {
            var result = state
            val incomplete = state as? q0
            if (incomplete != null) {
                val inner: p0? = incomplete.a
                if (inner != null) {
                    result = inner
                }
            }
            return result
        }

        /**
         * 获取URL内容
         *
         * @param url 要获取内容的URL
         * @return 返回URL内容，如果请求失败则返回null
         */
        @JvmStatic
        fun fetchUrlText(url: String): String? {
            // Plain GET with a 5 s connect timeout, a 15 s read timeout and fixed headers. Any
            // exception, including a timeout or a malformed URL, falls through to null.
            var connection: URLConnection? = null
            try {
                // 使用URL对象打开URL连接
                connection = URL(url).openConnection()
                // 设置连接超时时间
                connection?.connectTimeout = 5000
                // 设置读取超时时间
                connection?.readTimeout = 15000
                // 设置请求头部信息
                connection?.setRequestProperty("accept", "*/*")
                connection?.setRequestProperty("connection", "Keep-Alive")
                connection?.setRequestProperty("user-agent", "MTV")

                // 建立实际的连接
                connection?.connect()

                // 从连接获取输入流
                connection?.getInputStream()?.use { inputStream ->
                    // 使用ByteArrayOutputStream接收数据
                    ByteArrayOutputStream().use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        // ByteArrayOutputStream.toString() decodes with the platform default
                        // charset. Returning from inside both use blocks closes the two streams
                        // first.
                        return outputStream.toString()
                    }
                }
            } catch (e: Exception) {
            }
            // 返回null，表示URL内容获取失败
            return null
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            Log.i(tag, msg)
            // The message goes both to logcat and, formatted as "【I/tag】=>>>msg", to the default EventBus.
            EventBus.getDefault().post(androidx.base.d3.a(String.format("【I/%s】=>>>", tag) + msg, 0))
        }

        // Only an x4.c has its intercepted() result used, and only when that result is non-null;
        // any other continuation is returned unchanged.
        @JvmStatic
        fun intercepted(continuation: androidx.base.v4.d<Any?>): androidx.base.v4.d<Any?> {
            var result = continuation
            val impl = continuation as? androidx.base.x4.c
            if (impl != null) {
                val interceptedContinuation = impl.intercepted()
                if (interceptedContinuation != null) {
                    result = interceptedContinuation
                }
            }
            return result
        }

        // Looper is looked up by reflection, so on a runtime without android.os.Looper this
        // returns false instead of failing to link. A null main looper also gives false.
        @JvmStatic
        fun hasMainLooper(): Boolean {
            var result = false
            try {
                if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                    result = true
                }
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            return result
        }

        // Only 1 and 2 count; 0, negative and all other values give false.
        @JvmStatic
        fun isCancellableMode(mode: Int): Boolean {
            return mode == 1 || mode == 2
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            return (uri != null) && ("content" == uri.scheme) && ("media" == uri.authority)
        }

        // Compares the yyyy-MM-dd renderings in the default time zone, so two instants a minute
        // apart across local midnight differ. Building a formatter per call keeps callers from
        // sharing a SimpleDateFormat, which isn't thread-safe.
        @JvmStatic
        fun isSameDay(first: Date, second: Date): Boolean {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
            return format.format(first) == format.format(second)
        }

        // Int.MIN_VALUE in either dimension rejects. Otherwise the bounds are inclusive: 512×384
        // passes, while 513×384 and 512×385 fail. Other negative values pass.
        @JvmStatic
        fun isWithinMiniThumbnailSize(width: Int, height: Int): Boolean {
            return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
        }

        // isSpaceChar adds Unicode space separators that isWhitespace excludes, such as the
        // no-break space U+00A0.
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun lazyValue(initializer: () -> Any?): androidx.base.s4.c<Any?> {
            return androidx.base.s4.g(initializer, null, 2, null)
        }

        // Throwable.addSuppressed throws IllegalArgumentException on self-suppression, so the same
        // object on both sides is skipped; otherwise suppressHelper does the work.
        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                suppressHelper.a(throwable, exception)
            }
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        // A transform's result is cast to CharSequence and must be one. A Char is appended as a
        // single character, and other non-CharSequence values through toString(). Null or a
        // CharSequence goes straight to append(CharSequence).
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> Any?)?) {
            val sequence: CharSequence?
            if (transform != null) {
                sequence = transform.invoke(element) as CharSequence?
            } else if (element != null && element !is CharSequence) {
                if (element is Char) {
                    appendable.append(element)
                    return
                }
                sequence = element.toString()
            } else {
                sequence = element as CharSequence?
            }
            appendable.append(sequence)
        }

        // Capacity that keeps expectedSize entries under a 0.75 load factor: 0 gives 1, 2 gives 3,
        // 3 gives 5 and 12 gives 17. 2^30 or more gives Int.MAX_VALUE, and a negative size comes
        // back unchanged.
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                capacity = if (capacity < 3) {
                    capacity + 1
                } else if (capacity < 1073741824) {
                    (capacity / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
            return capacity
        }

        @JvmStatic
        fun createArrayOfCapacity(capacity: Int): Array<Any?> {
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        // With a positive divisor the result is never negative: floorMod(-7, 3) turns -1 into 2,
        // while floorMod(7, 3) stays 1. A zero divisor throws ArithmeticException.
        @JvmStatic
        fun floorMod(value: Int, divisor: Int): Int {
            val remainder = value % divisor
            return if (remainder < 0) remainder + divisor else remainder
        }

        @JvmStatic
        fun createRangeErrorMessage(from: Any, until: Any): String {
            return "Random range is empty: [$from, $until)."
        }

        // Each of the three build helpers casts to its builder type and calls build(). Any other
        // list, map or set throws ClassCastException.
        @JvmStatic
        fun buildList(list: List<*>): List<*> {
            return (list as androidx.base.u4.a<*>).build()
        }

        @JvmStatic
        fun buildMap(map: Map<*, *>): Map<*, *> {
            return (map as androidx.base.u4.b<*, *>).build()
        }

        @JvmStatic
        fun buildSet(set: Set<*>): Set<*> {
            return (set as androidx.base.u4.h<*>).build()
        }

        // An l5.m state becomes a failure carrying its a, through createFailure; any other state
        // is wrapped as a success.
        @JvmStatic
        fun toResult(state: Any?, continuation: androidx.base.v4.d<Any?>): Any? {
            return androidx.base.s4.f.constructor_impl(
                if (state is androidx.base.l5.m) createFailure(state.a) else state
            )
        }

        @JvmStatic
        fun resetAt(array: Array<Any?>, index: Int) {
            array[index] = null
        }

        // Nulls fromIndex until toIndex, end excluded. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                resetAt(array, i)
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        // The outcome is read from task once: f() gives the state, and c(state) decides between a
        // failure and the value d(state).
        @JvmStatic
        fun dispatchResume(task: f0<*>, delegate: androidx.base.v4.d<Any?>, undispatched: Boolean) {
            val state = task.f()
            val exception = task.c(state)
            // If exception == null, then unwrap the state
            val result = androidx.base.s4.f.constructor_impl(
                if (exception != null) createFailure(exception) else task.d(state)
            )

            // The undispatched path requires delegate to be a p5.c. It resumes that p5.c's g in
            // this thread after p5.p.b installs the context value for i. The finally restores the
            // old value through p5.p.a, unless an undispatched completion exists and its P() is
            // false.
            if (undispatched) {
                val dispatched = delegate as androidx.base.p5.c<*>
                val uCont = dispatched.g
                val countOrElement = dispatched.i
                val context = uCont.context
                val oldValue = androidx.base.p5.p.b(context, countOrElement)
                val undispatchedCompletion =
                    if (oldValue !== androidx.base.p5.p.a_3) androidx.base.l5.r.c(uCont, context, oldValue) else null
                try {
                    uCont.resumeWith(result)
                } finally {
                    if (undispatchedCompletion == null || undispatchedCompletion.P()) {
                        androidx.base.p5.p.a(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        // Accepts 2 through 36 inclusive and returns radix unchanged, so it can wrap an argument
        // inline.
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
            return radix
        }

        @JvmStatic
        fun checkState(condition: Boolean, message: String) {
            if (!condition) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun resumeCancellableDefault(
            continuation: androidx.base.v4.d<Any?>,
            value: Any?,
            onCancellation: ((Any?) -> Any?)?,
            mask: Int
        ) {
            resumeCancellable(continuation, value, null)
        }

        // A null closeable does nothing. Without a pending cause, a close() failure propagates.
        // With one, the close() failure is attached to cause as suppressed and swallowed, so the
        // original exception is the one that continues.
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
            closeable == null -> {
            }
            cause == null -> closeable.close()
            else ->
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    addSuppressed(cause, closeException)
                }
        }

        @JvmStatic
        fun createSequence(block: (Any?, Any?) -> Any?): androidx.base.j5.e<Any?> {
            return androidx.base.j5.h(block)
        }

        // Null sorts before any value. Two nulls, or the same reference twice, give 0 without
        // calling compareTo.
        @JvmStatic
        fun compareNullable(e: Comparable<Any?>?, another: Comparable<Any?>?): Int {
            return when {
                e === another -> 0
                e == null -> -1
                another == null -> 1
                else -> e.compareTo(another)
            }
        }

        @JvmStatic
        fun singletonSetOf(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        // Input is epoch seconds, scaled to milliseconds, and the 24-hour HH:mm uses the default
        // time zone; 3600 prints 01:00 in a UTC zone.
        @JvmStatic
        fun formatHourMinute(startTimeSeconds: Long): String {
            // 将秒数转换为日期对象
            val date = Date(startTimeSeconds * 1000L)

            // 创建一个SimpleDateFormat对象来格式化输出
            val sdf = SimpleDateFormat("HH:mm", Locale.CHINESE)

            // 返回格式化后的时间字符串
            return sdf.format(date)
        }

        // Hours are not wrapped at 24: 3725 gives 1, 2 and 5, and 90000 gives 25, 0 and 0.
        @JvmStatic
        fun formatSeconds(format: String, seconds: Int): String {
            // The format takes hours, minutes and seconds in that order, e.g. "%02d:%02d:%02d".
            return String.format(Locale.CHINESE, format, seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }

        // Parses a 14-digit yyyyMMddHHmmss string in the default time zone and drops the
        // milliseconds to give whole epoch seconds as an Int.
        @JvmStatic
        fun parseTimestampSeconds(st: String): Int {
            try {
                val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
                val date = formatter.parse(st)
                return (date!!.time / 1000).toInt()
            } catch (e: ParseException) {
                // 解析失败时返回当前时间
                return (System.currentTimeMillis() / 1000).toInt()
            }
        }

        @JvmStatic
        fun formatTimeWithOffset(time: String, timeOffset: Int): String {
            // Parse string
            val inputFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)

            // Target format
            val outputFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINESE)

            try {
                val startTimeDate = inputFormat.parse(time)
                // timeOffset is in seconds and may be negative. A time part of 235930 plus 60
                // prints 00:00:30, and the rolled-over date is not shown. Input that doesn't parse
                // returns an empty string.
                val startTimeMillis = timeOffset * 1000L + startTimeDate!!.time
                return outputFormat.format(Date(startTimeMillis))
            } catch (e: ParseException) {
            }

            return ""
        }

        @JvmStatic
        fun buildTimeshiftUrl(url: String, startDate: Date, endDate: Date, shiftEnabled: Boolean): String {
            // 根据直播地址的特征拼接对应的回看参数
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
            val timeFormat = SimpleDateFormat("HHmmss", Locale.CHINESE)
            // shiftUrl ends in ? or &, so the parameters below can be appended directly. The
            // branches test this string in order, and only the first match applies.
            var shiftUrl =
                (if (TextUtils.isEmpty(Uri.parse(url).query)) "$url?" else "$url&")

            if (shiftUrl.contains("/gitv_live/")) {
                if (shiftEnabled) {
                    shiftUrl += ("starttime="
                            + format.format(startDate)) + "&endtime=" + format.format(endDate) + "&srchost=www.suma.com&isSuma=1"
                    return shiftUrl
                } else {
                    return url
                }
            } else if (shiftUrl.contains("PLTV") || shiftUrl.contains("TVOD")) {
                // Here /PLTV/ becomes /TVOD/, and a playseek range is always added. When enabled
                // it is the programme's start-end; otherwise it is the 24 hours up to now, both as
                // yyyyMMddHHmmss.
                shiftUrl = shiftUrl.replace("/PLTV/", "/TVOD/")
                if (shiftEnabled) {
                    shiftUrl += "playseek=" + format.format(startDate) + "-" + format.format(endDate)
                } else {
                    val sd = System.currentTimeMillis() - 24 * 60 * 60 * 1000
                    val ed = System.currentTimeMillis()
                    val startTime = format.format(Date(sd))
                    val endTime = format.format(Date(ed))
                    shiftUrl += "playseek=$startTime-$endTime"
                }
                return shiftUrl
            } else if (shiftUrl.contains("/live/program/live/")) {
                if (shiftEnabled) {
                    // This branch writes epoch seconds instead of formatted dates, and returns the
                    // plain url when disabled.
                    shiftUrl += ("starttime="
                            + startDate.time / 1000) + "&endtime=" + endDate.time / 1000
                } else {
                    return url
                }
                return shiftUrl
            } else if (shiftUrl.contains("ysten-businessmobile") || shiftUrl.contains("ysten-business")) {
                if (shiftEnabled) {
                    // lastSegment is everything after the final /, including the ? or & added
                    // above. Every "live" is replaced with "lookback", and the last segment is
                    // replaced by /start/end before lastSegment is re-appended. So
                    // .../live/ch.m3u8? becomes .../lookback/start/end/ch.m3u8?.
                    val lastSegment = shiftUrl.substring(shiftUrl.lastIndexOf("/") + 1)
                    var lookbackUrl = shiftUrl.replace("live", "lookback")
                    lookbackUrl = lookbackUrl.substring(
                        0,
                        lookbackUrl.lastIndexOf("/")
                    ) + "/" + format.format(startDate.time) + "/" + format.format(
                        endDate.time
                    )
                    shiftUrl = lookbackUrl + "/" + lastSegment
                    return shiftUrl
                } else {
                    return url
                }
            } else if (shiftUrl.contains("itv.cmvideo.cn")) {
                if (shiftEnabled) {
                    // livemode=1 becomes livemode=4 and every == is removed. Start and end are
                    // written as yyyyMMdd, T, HHmmss and .00Z, using the default-zone clock time.
                    shiftUrl = shiftUrl.replace("&livemode=1", "&livemode=4")
                    shiftUrl = shiftUrl.replace("==", "")
                    shiftUrl += (("starttime="
                            + dayFormat.format(startDate.time)) + "T") + timeFormat.format(startDate.time) + ".00Z" + "&endtime=" + dayFormat.format(
                        endDate.time
                    ) + "T" + timeFormat.format(endDate.time) + ".00Z"
                    return shiftUrl
                } else {
                    return url
                }
            } else if (shiftUrl.contains("aishang.ctlcdn")) {
                if (shiftEnabled) {
                    // Adds start and end parameters, both in yyyyMMddHHmmss.
                    shiftUrl += ("start="
                            + format.format(startDate)) + "&end=" + format.format(endDate)
                    return shiftUrl
                } else {
                    return url
                }
            } else {
                // A URL matching no branch is returned unchanged, whatever shiftEnabled is.
                return url
            }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun formatDate(dateFormat: String, date: Date): String {
            val format = SimpleDateFormat(dateFormat, Locale.CHINESE)
            return format.format(date)
        }

        // Truncates when newSize is smaller and pads with nulls when larger. A negative newSize
        // throws NegativeArraySizeException.
        @JvmStatic
        fun copyArrayOf(array: Array<Any?>, newSize: Int): Array<Any?> {
            return Arrays.copyOf(array, newSize)
        }

        // A block that is an x4.a creates its own continuation through create(completion). Any
        // other lambda is wrapped in w4.b when completion's context is exactly v4.h.INSTANCE, and
        // otherwise in w4.c, which also receives that context.
        @JvmStatic
        fun createCoroutine(block: (Any?) -> Any?, completion: androidx.base.v4.d<Any?>): androidx.base.v4.d<Any?> =
            when (block) {
                is androidx.base.x4.a -> block.create(completion)
                else -> {
                    val context = completion.context
                    if (context === androidx.base.v4.h.INSTANCE)
                        androidx.base.w4.b(completion, block)
                    else
                        androidx.base.w4.c(completion, context, block)
                }
            }

        // Same choice as createCoroutine, with receiver passed on to create or to w4.d and w4.e.
        @JvmStatic
        fun createCoroutineWithReceiver(block: (Any?, Any?) -> Any?, receiver: Any?, completion: androidx.base.v4.d<Any?>): androidx.base.v4.d<Any?> =
            when (block) {
                is androidx.base.x4.a -> block.create(receiver, completion)
                else -> {
                    val context = completion.context
                    if (context === androidx.base.v4.h.INSTANCE)
                        androidx.base.w4.d(completion, block, receiver)
                    else
                        androidx.base.w4.e(completion, context, block, receiver)
                }
            }

        // Wraps exception in the s4.f.b holder that throwOnFailure recognises and that toResult
        // and resumeWithException pass along.
        @JvmStatic
        fun createFailure(exception: Throwable): Any {
            return androidx.base.s4.f.b(exception)
        }

        // completion receives the failure first, and the exception is then still thrown, so the
        // caller sees it too; startCoroutineCancellable depends on this to rethrow.
        @JvmStatic
        fun resumeWithException(completion: androidx.base.v4.d<Any?>, exception: Throwable): Nothing {
            completion.resumeWith(androidx.base.s4.f.constructor_impl(createFailure(exception)))
            throw exception
        }

        /**
         * 将文本内容写入文件。
         *
         * @param text 要写入的文本内容。
         * @param path 写入文件的路径。
         * @param fileName 文件的名称。
         */
        @JvmStatic
        fun writeTextToFile(text: String?, path: String?, fileName: String?) {
            if (text == null || path == null || fileName == null) {
                Log.i("GET", "参数无效")
                return
            }

            val directory = File(path)
            // Missing directories are created. When path already exists, as a file or as a
            // directory, creation is skipped, and any problem surfaces as an IOException when
            // writing.
            if (!directory.exists() && !directory.isDirectory && !directory.mkdirs()) {
                Log.i("GET", "创建文件夹失败: $path")
                return
            }

            val file = File(directory, fileName)
            try {
                // FileWriter truncates an existing file and writes with the default charset, and
                // use closes the writer even when write fails. Failures are only logged under the
                // GET tag.
                BufferedWriter(FileWriter(file)).use { writer ->
                    writer.write(text)
                }
            } catch (e: IOException) {
                Log.i("GET", "保存失败: ${e.message}")
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): androidx.base.y4.a<E> {
            return androidx.base.y4.b(entries)
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * 获取带有身份验证的URL内容
         *
         * @param url 要获取内容的URL地址
         * @return 返回的URL内容，字符串格式
         */
        @JvmStatic
        fun fetchUrlWithAuth(url: String): String? {
            try {
                // 检查是否通过特定标记或身份验证信息来访问URL
                var authString: String? = null
                var url = url
                var verified = false
                // file URLs skip credential parsing and the redirect probe and are read directly.
                if (!url.startsWith("file")) {
                    // 根据不同的标记或格式，解析出身份验证信息和实际URL
                    // NO_WRAP: a header value may not end in the newline Base64.DEFAULT adds.
                    if (url.contains("#URD#")) {
                        authString = Base64.encodeToString(url.split("#URD#").toTypedArray()[1].toByteArray(), Base64.NO_WRAP)
                        url = url.split("#URD#").toTypedArray()[0]
                        verified = true
                    } else if (url.contains("@")) {
                        val temp = url.split("@").toTypedArray()[0]
                        authString = Base64.encodeToString(temp.substring(temp.indexOf("/") + 2).toByteArray(), Base64.NO_WRAP)
                        url = temp.split("://").toTypedArray()[0] + "://" + url.split("@").toTypedArray()[1]
                        verified = true
                    }

                    // 处理重定向
                    val conn = URL(url).openConnection() as HttpURLConnection
                    // The probe makes a request without following redirects and without
                    // credentials just to read Location. A present Location becomes the URL for
                    // the real request, and only that one hop is taken.
                    conn.instanceFollowRedirects = false
                    conn.connectTimeout = 5000
                    val location = conn.getHeaderField("location")
                    conn.disconnect()
                    if (location != null) {
                        url = location
                    }
                }

                // 建立URL连接，并设置相关参数
                val connection = URL(url).openConnection()
                // The Authorization header is sent only for the #URD# and @ forms, and only to the
                // final URL.
                if (verified) {
                    connection.setRequestProperty("Authorization", "Basic $authString")
                }
                connection.connectTimeout = 5000
                connection.readTimeout = 15000
                connection.setRequestProperty("accept", "*/*")
                connection.setRequestProperty("connection", "Keep-Alive")
                connection.setRequestProperty("user-agent", "MTV")
                connection.connect()

                // 处理GZIP压缩内容
                val outputStream = ByteArrayOutputStream()
                // The ".gz" choice depends only on the URL suffix; either way the body is read
                // from the connection above, with its credentials. Any exception on the way
                // returns null.
                val inputStream = if (url.endsWith(".gz")) {
                    GZIPInputStream(connection.getInputStream())
                } else {
                    connection.getInputStream()
                }

                // 存储读取到的数据
                val buffer = ByteArray(1024)
                var l: Int
                while ((inputStream.read(buffer).also { l = it }) != -1) {
                    outputStream.write(buffer, 0, l)
                }
                inputStream.close()
                // Decoded with the platform default charset, as in fetchUrlText.
                return outputStream.toString()
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun resumeCancellable(continuation: androidx.base.v4.d<Any?>, value: Any?, onCancellation: ((Any?) -> Any?)?) {
            // A continuation that isn't a p5.c is resumed at once with the raw value.
            // recoverResult and the onCancellation wrapping apply only to p5.c.
            if (continuation !is androidx.base.p5.c<*>) {
                continuation.resumeWith(value)
                return
            }
            val state = recoverResult(value, onCancellation)
            // When dispatcher f needs dispatch, the recovered state is stored in h and e is set to
            // 1. The continuation itself is then handed to f.dispatch to run later.
            if (continuation.f.isDispatchNeeded(continuation.context)) {
                continuation.h = state
                continuation.e = 1
                continuation.f.dispatch(continuation.context, continuation)
            } else {
                // No dispatch needed, so the event loop from i1.a() decides. If o() is true, the
                // continuation gets the same h and e and is queued with m instead of running
                // nested.
                val eventLoop = i1.a()
                if (eventLoop.o()) {
                    continuation.h = state
                    continuation.e = 1
                    eventLoop.m(continuation)
                } else {
                    // Otherwise it runs inline. This n(true) is matched by a k(true) on every exit
                    // below, whether normal or exceptional.
                    eventLoop.n(true)
                    try {
                        var cancelled = false
                        // An element under t0.b.c that is no longer active stops the resume. Its
                        // e() exception goes to the l5.n callback, if the state carries one, and
                        // the continuation resumes with that failure.
                        val job = continuation.context.get(t0.b.c)
                        if (job != null && !job.isActive) {
                            val exception = job.e()
                            if (state is androidx.base.l5.n) {
                                state.b_3.invoke(exception)
                            }
                            continuation.resumeWith(androidx.base.s4.f.constructor_impl(createFailure(exception)))
                            cancelled = true
                        }
                        if (!cancelled) {
                            // g resumes with the original value, not the recovered state, while
                            // p5.p.b has installed the context value for i. The finally restores
                            // it under the same P() rule as dispatchResume, and then p() is called
                            // until it returns false.
                            val uCont = continuation.g
                            val countOrElement = continuation.i
                            val context = uCont.context
                            val oldValue = androidx.base.p5.p.b(context, countOrElement)
                            val undispatchedCompletion =
                                if (oldValue !== androidx.base.p5.p.a_3) androidx.base.l5.r.c(uCont, context, oldValue) else null
                            try {
                                uCont.resumeWith(value)
                            } finally {
                                if (undispatchedCompletion == null || undispatchedCompletion.P()) {
                                    androidx.base.p5.p.a(context, oldValue)
                                }
                            }
                        }
                        // 处理事件循环中剩余的任务
                        while (eventLoop.p()) {
                        }
                    } catch (exception: Throwable) {
                        // A throwable from the inline run goes to continuation.e. If that call
                        // throws as well, k(true) runs before the new throwable propagates.
                        try {
                            continuation.e(exception, null)
                        } catch (throwable: Throwable) {
                            eventLoop.k(true)
                            throw throwable
                        }
                    }
                    eventLoop.k(true)
                }
            }
        }

        // Calls j(null) on the element under t0.b.c in context; with no such element nothing
        // happens.
        @JvmStatic
        fun cancelCoroutine(context: androidx.base.v4.f, cause: CancellationException?, mask: Int, unused: Any?) {
            context.get(t0.b.c)?.j(null)
        }

        @JvmStatic
        fun launchCoroutine(
            scope: androidx.base.l5.w,
            context: androidx.base.v4.f,
            start: androidx.base.l5.x,
            block: (Any?, Any?) -> Any?,
            mask: Int,
            unused: Any?
        ): t0 {
            var actualContext = context
            // Bit 1 of mask replaces context with the empty context, and bit 2 forces the DEFAULT
            // start.
            if (mask and 1 != 0) {
                actualContext = androidx.base.v4.h.INSTANCE
            }
            val actualStart = if (mask and 2 != 0) androidx.base.l5.x.DEFAULT else start
            // The scope's context is merged with actualContext by r.a. g0.a is then added when the
            // result carries no element under v4.e.a.c, unless the result is g0.a itself.
            var newContext = androidx.base.l5.r.a(scope.coroutineContext, actualContext, true)
            val defaultDispatcher = g0.a
            // 未指定调度器时使用默认调度器
            if (newContext !== defaultDispatcher && newContext.get(androidx.base.v4.e.a.c) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
            // A lazy start builds a z0 that holds block, and any other start an f1 with true. The
            // coroutine serves as both receiver and completion when actualStart is invoked, and it
            // is returned typed as t0.
            val coroutine: f1 = if (actualStart.isLazy) z0(newContext, block) else f1(newContext, true)
            actualStart.invoke(block, coroutine, coroutine)
            return coroutine
        }

        // A handler found under l5.u.a.c gets the exception first. Only when there is none, or
        // when it throws, does l5.v.a receive it.
        @JvmStatic
        fun handleCoroutineException(context: androidx.base.v4.f, exception: Throwable) {
            var cause = exception
            try {
                val handler = context.get(androidx.base.l5.u.a.c)
                if (handler != null) {
                    handler.handleException(context, cause)
                    return
                }
            } catch (e: Throwable) {
                // A handler that rethrows the same exception passes it on unchanged. A different
                // throwable wraps both: an IOException whose handler throws IllegalStateException
                // becomes a RuntimeException caused by the IllegalStateException, with the
                // IOException suppressed.
                if (cause !== e) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
                    addSuppressed(wrapped, cause)
                    cause = wrapped
                }
                androidx.base.l5.v.a(context, cause)
                return
            }
            androidx.base.l5.v.a(context, cause)
        }

        @JvmStatic
        fun executeInContext(context: androidx.base.v4.f, block: (Any?, Any?) -> Any?, completion: androidx.base.v4.d<Any?>): Any? {
            val oldContext = completion.context
            // context is added with plus when r.b(context) is false and merged by r.a otherwise.
            // ensureActive then throws before any path starts if the resulting element under
            // t0.b.c is inactive.
            val newContext = if (!androidx.base.l5.r.b(context)) oldContext.plus(context) else androidx.base.l5.r.a(oldContext, context, false)
            ensureActive(newContext)
            val result: Any?
            if (newContext === oldContext) {
                // Fast path #1 -- context unchanged
                val coroutine = androidx.base.p5.n(newContext, completion)
                result = runSuspendBlock(coroutine, coroutine, block)
            } else {
                val key = androidx.base.v4.e.a.c
                // With the same element under v4.e.a.c, block runs in this thread in an l1. The
                // context value for null is installed by p5.p.b and restored in the finally.
                if (newContext.get(key) == oldContext.get(key)) {
                    // Fast path #2 -- same dispatcher
                    val coroutine = l1(newContext, completion)
                    val oldValue = androidx.base.p5.p.b(newContext, null)
                    try {
                        result = runSuspendBlock(coroutine, coroutine, block)
                    } finally {
                        androidx.base.p5.p.a(newContext, oldValue)
                    }
                } else {
                    // Slow path -- different dispatcher
                    val coroutine = e0(newContext, completion)
                    // With a different element, block is started in an e0 through
                    // startCoroutineCancellable, and P() on that coroutine supplies the result.
                    startCoroutineCancellable(block, coroutine, coroutine, null, 4)
                    result = coroutine.P()
                }
            }
            return result
        }

        @JvmStatic
        fun runSuspendBlock(coroutine: androidx.base.p5.n<*>, receiver: Any?, block: (Any?, Any?) -> Any?): Any? {
            var result: Any?
            try {
                // block gets receiver and coroutine as its two arguments. A throw is captured as
                // an l5.m instead of propagating from here.
                result = block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                result = androidx.base.l5.m(e, false, 2)
            }
            var outcome: Any? = androidx.base.w4.a.COROUTINE_SUSPENDED
            // A suspended block returns the suspension marker untouched. Otherwise D(result) gives
            // the state: COMPLETING_WAITING_CHILDREN also yields the marker, an l5.m rethrows its
            // a, and anything else passes through unwrapResult.
            if (result !== outcome) {
                val state = coroutine.D(result)
                if (state !== COMPLETING_WAITING_CHILDREN) {
                    if (state is androidx.base.l5.m) {
                        throw state.a
                    }
                    outcome = unwrapResult(state)
                }
            }
            return outcome
        }

        @JvmStatic
        fun startCoroutineCancellable(
            block: (Any?, Any?) -> Any?,
            receiver: Any?,
            completion: androidx.base.v4.d<Any?>,
            onCancellation: ((Any?) -> Any?)?,
            mode: Int
        ) {
            // The coroutine is built from block and receiver, passed through intercepted and
            // started by resuming it with a Unit success. A throwable anywhere here resumes
            // completion with that failure and is rethrown by resumeWithException.
            try {
                resumeCancellable(
                    intercepted(createCoroutineWithReceiver(block, receiver, completion)),
                    androidx.base.s4.f.constructor_impl(Unit),
                    null
                )
            } catch (e: Throwable) {
                // 以异常结束协程并重新抛出
                resumeWithException(completion, e)
            }
        }

        @JvmStatic
        fun getSystemPropertyLong(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            // An absent property returns defaultValue without a range check. Present text must
            // parse as a Long and lie within minValue..maxValue inclusive; "abc" throws, as does
            // "0" with minValue 1, both with IllegalStateException.
            val value = getSystemProperty(propertyName) ?: return defaultValue
            val parsed = value.toLongOrNull()
                ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
            if (parsed !in minValue..maxValue) {
                throw IllegalStateException(
                    "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
                )
            }
            return parsed
        }

        // A SecurityException is treated like an unset property and gives null.
        @JvmStatic
        fun getSystemProperty(propertyName: String): String? {
            var value: String? = null
            try {
                value = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            return value
        }

        // parseBoolean is true only for "true" in any letter case, so "yes" or "1" read as false.
        // Only an unset property uses defaultValue.
        @JvmStatic
        fun getSystemPropertyBoolean(propertyName: String, defaultValue: Boolean): Boolean {
            val value = getSystemProperty(propertyName)
            return if (value != null) java.lang.Boolean.parseBoolean(value) else defaultValue
        }

        // Bit 4 of mask lowers the minimum to 1, and bit 8 raises the maximum to Int.MAX_VALUE.
        // Both bounds are Int values, so the checked Long always fits when converted back.
        @JvmStatic
        fun getSystemPropertyIntWithDefaults(
            propertyName: String,
            defaultValue: Int,
            minValue: Int,
            maxValue: Int,
            mask: Int,
            unused: Any?
        ): Int {
            return getSystemPropertyLong(
                propertyName,
                defaultValue.toLong(),
                (if (mask and 4 != 0) 1 else minValue).toLong(),
                (if (mask and 8 != 0) Int.MAX_VALUE else maxValue).toLong()
            ).toInt()
        }

        // Throws the element's e() exception when context holds an inactive element under t0.b.c.
        // Without such an element, nothing is checked.
        @JvmStatic
        fun ensureActive(context: androidx.base.v4.f) {
            val job = context.get(t0.b.c)
            if (job != null && !job.isActive) {
                throw job.e()
            }
        }

        // Long variant of the mask rules: bit 4 sets the minimum to 1 and bit 8 sets the maximum
        // to Long.MAX_VALUE.
        @JvmStatic
        fun getSystemPropertyLongWithDefaults(
            propertyName: String,
            defaultValue: Long,
            minValue: Long,
            maxValue: Long,
            mask: Int,
            unused: Any?
        ): Long {
            return getSystemPropertyLong(
                propertyName,
                defaultValue,
                if (mask and 4 != 0) 1L else minValue,
                if (mask and 8 != 0) Long.MAX_VALUE else maxValue
            )
        }
    }
}
