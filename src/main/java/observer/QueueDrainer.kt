/*
 * Drains the owner's queue of listeners. Under a lock on the queue, it sets the dispatcher's
 * draining flag and, for each listener, passes every occupied element of its handlers set to that
 * listener's callback, then clears the set. The set is scanned as a packed hash table: each 64-bit
 * metadata word carries eight control bytes, one per element slot. A call that finds draining
 * already set leaves the locked block without draining. The whole pass repeats while the owner
 * reports pending work.
 */
package observer

import kotlin.jvm.internal.Lambda

class QueueDrainer(val owner: EventDispatcher) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        do {
            val dispatcher = this.owner
            synchronized(this.owner.queue) {
                if (dispatcher.draining) {
                    return@synchronized
                }

                dispatcher.draining = true

                try {
                    val queue = dispatcher.queue
                    // The size is read once, so only listeners present at this point are visited
                    // in this pass.
                    val count = queue.size
                    if (count > 0) {
                        val items = queue.content
                        var index = 0

                        do {
                            val listener = items[index] as EventDispatcher.Listener
                            val handlers = listener.handlers
                            val source = handlers.elements
                            val table = handlers.metadata
                            // A table with fewer than two words gives -1, and the scan is skipped.
                            val lastGroup = table.size - 2
                            if (lastGroup >= 0) {
                                var group = 0

                                while (true) {
                                    var word = table[group]
                                    // Skip groups without any occupied slot
                                    if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                        // The last group holds one slot fewer
                                        val slotCount = 8 - (group - lastGroup).inv().ushr(31)

                                        for (slot in 0 until slotCount) {
                                            // A control byte below 0x80 marks an occupied slot
                                            if ((word and 255L).toInt() < 128) {
                                                // Group 2, slot 3 maps to element index 19.
                                                listener.callback(source[(group shl 3) + slot])
                                            }

                                            word = word shr 8
                                        }

                                        if (slotCount != 8) {
                                            break
                                        }
                                    }

                                    if (group == lastGroup) {
                                        break
                                    }

                                    ++group
                                }
                            }

                            // Clearing after the callbacks means no element is delivered twice.
                            handlers.clear()
                        } while (++index < count)
                    }
                } finally {
                    // The flag is reset even if a callback throws, so later drains can still run.
                    dispatcher.draining = false
                }

                Unit
            }
        } while (this.owner.hasPending())
    }
}
