package com.car.wuba.saas.mycenterlib.fragment

/**
 * The in-process event bus the my-center page talks to its dialogs through: handlers registered
 * under an event name get what is emitted under it (one value as it is, several as a list), on the
 * emitting thread.
 */
object Apollo {
    private val handlers = HashMap<String, MutableList<(Any?) -> Unit>>()

    @Synchronized
    fun on(event: String, handler: (Any?) -> Unit) {
        handlers.getOrPut(event) { mutableListOf() }.add(handler)
    }

    fun emit(event: String, vararg data: Any?) {
        val list = synchronized(this) { handlers[event]?.toList() } ?: return
        val value: Any? = if (data.size == 1) data[0] else data.toList()
        for (handler in list) {
            handler(value)
        }
    }
}
