// Stands in for an event bus (EventBus): b() is the default bus, g posts; it keeps the last event.
package androidx.base.t5

class c private constructor() {
    @Volatile
    @JvmField
    var lastEvent: Any? = null

    fun g(event: Any?) {
        lastEvent = event
    }

    companion object {
        private val DEFAULT = c()

        @JvmStatic
        fun b(): c = DEFAULT
    }
}
