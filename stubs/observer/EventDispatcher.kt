// Stands in for Compose's SnapshotStateObserver under a renamed name: listeners with scatter sets of invalidated handlers, drained by QueueDrainer.
package observer

/**
 * [queue] holds one [Listener] per callback. [invalidate] records a change; [hasPending] moves the
 * recorded changes into the listeners' handler sets and says whether any arrived.
 */
class EventDispatcher {
    class Vector {
        @JvmField var content: Array<Any?> = arrayOfNulls(16)
        @JvmField var size = 0

        fun add(item: Any) {
            if (size == content.size) content = content.copyOf(size * 2)
            content[size++] = item
        }
    }

    class Listener(@JvmField val callback: (Any?) -> Unit) {
        @JvmField val handlers = HandlerSet()
    }

    /**
     * An open-addressing set laid out like androidx.collection's scatter set: [metadata] holds one
     * control byte per slot, eight to a long (little-endian); a full slot's byte is below 0x80,
     * empty is 0x80, the byte after the last slot is the 0xFF sentinel, and the last long is spare.
     */
    class HandlerSet {
        @JvmField var elements: Array<Any?> = arrayOfNulls(7)
        @JvmField var metadata = LongArray(2)
        var size = 0
            private set

        init {
            clear()
        }

        fun add(element: Any): Boolean {
            if ((size + 1) * 8 > elements.size * 7) grow()
            val capacity = elements.size
            val hash = element.hashCode() * -0x61c88647
            var i = (hash ushr 7) % capacity
            while (true) {
                if (control(i) >= 0x80) {
                    elements[i] = element
                    setControl(i, hash and 0x7F)
                    size++
                    return true
                }
                if (elements[i] == element) return false
                i = (i + 1) % capacity
            }
        }

        fun clear() {
            metadata.fill(-0x7f7f7f7f7f7f7f80L) // every byte 0x80: empty
            setControl(elements.size, 0xFF)
            elements.fill(null)
            size = 0
        }

        private fun grow() {
            val old = elements.filterNotNull()
            val capacity = elements.size * 2 + 1
            elements = arrayOfNulls(capacity)
            metadata = LongArray((capacity + 1) / 8 + 1)
            clear()
            old.forEach { add(it) }
        }

        private fun control(i: Int) = ((metadata[i shr 3] ushr ((i and 7) shl 3)) and 0xFF).toInt()

        private fun setControl(i: Int, value: Int) {
            val shift = (i and 7) shl 3
            metadata[i shr 3] = (metadata[i shr 3] and (0xFFL shl shift).inv()) or (value.toLong() shl shift)
        }
    }

    @JvmField val queue = Vector()
    @JvmField var draining = false
    private val changes = ArrayList<Pair<Listener, Any>>()

    /** A new listener for the callback, queued. */
    fun listen(callback: (Any?) -> Unit): Listener = Listener(callback).also { synchronized(queue) { queue.add(it) } }

    /** Records that the handler of the listener changed. */
    fun invalidate(listener: Listener, handler: Any) {
        synchronized(changes) { changes.add(listener to handler) }
    }

    /** Moves the recorded changes into the handler sets; true when any arrived. */
    fun hasPending(): Boolean {
        val taken = synchronized(changes) { ArrayList(changes).also { changes.clear() } }
        synchronized(queue) { taken.forEach { (listener, handler) -> listener.handlers.add(handler) } }
        return taken.isNotEmpty()
    }

    /** Delivers every changed handler to its listener's callback. */
    fun sendNotifications() {
        if (hasPending()) QueueDrainer(this).invoke()
    }
}
