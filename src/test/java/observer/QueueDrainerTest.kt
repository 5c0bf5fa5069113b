package observer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class QueueDrainerTest {
    @Test
    fun drainerCallsEachHandlerOnceAndClears() {
        val dispatcher = EventDispatcher()
        val calls = mutableListOf<Any?>()
        val many = dispatcher.listen { handler ->
            calls.add(handler)
            // A nested drain on the same thread is refused.
            QueueDrainer(dispatcher).invoke()
        }
        lateinit var late: EventDispatcher.Listener
        // A change made during the drain is delivered in the next round.
        late = dispatcher.listen { calls.add(it); if (it == "first") dispatcher.invalidate(late, "late") }
        // Twenty handlers fill several eight-slot groups of the set's metadata.
        for (i in 0 until 20) dispatcher.invalidate(many, i)
        dispatcher.invalidate(many, 3)
        dispatcher.invalidate(late, "first")

        dispatcher.sendNotifications()

        assertEquals((0 until 20).toSet() + setOf("first", "late"), calls.toSet())
        assertEquals(listOf(22, "late"), listOf(calls.size, calls.last()))
        assertEquals(0, many.handlers.size + late.handlers.size)
        assertFalse(dispatcher.draining)
        dispatcher.sendNotifications()
        assertEquals(22, calls.size)
    }
}
