/*
 * Tests for the coroutine and result helpers: ReentrantMutex, Fll and Option, ConditionLock,
 * actions sent through a channel, Mutex.synchronized and the enumValueOf overload. The coroutine
 * tests run inside timed, a runBlocking on a single thread. There, ordering follows from
 * suspension points such as delay and yield, not from thread timing.
 */
package online.selvovik.kotlinutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// In the sandbox: coroutines' first use reads android.os.Build, which fails outside it and breaks
// the Robolectric tests run after it in the same JVM.
@RunWith(RobolectricTestRunner::class)
class KotlinUtilsTest {
    private enum class Color { Red }

    // A broken lock or await fails the test instead of hanging it.
    private fun timed(block: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(5_000, block) }

    @Test
    fun reentrantMutexReentersInOneCoroutineAndExcludesAnother() = timed {
        val mutex = ReentrantMutex()
        val events = mutableListOf<String>()
        // Takes the lock twice, which must not deadlock, then holds it through a delay so the
        // second coroutine has to wait.
        val first = launch {
            mutex.withLock {
                mutex.withLock { events += "inner" }
                delay(100)
                events += "first done"
            }
        }
        // The second launch asks while the first holds the lock; "second" landing after "first
        // done" shows it was kept out.
        joinAll(first, launch { mutex.withLock { events += "second" } })
        assertEquals(listOf("inner", "first done", "second"), events)

        // Holding one mutex is no way into another that a third coroutine holds.
        val other = ReentrantMutex()
        events.clear()
        // The second coroutine holds mutex and then wants other, which the first holds for 100 ms.
        // Reentrancy on mutex must not let it into other early.
        joinAll(launch { other.withLock { delay(100); events += "other released" } },
            launch { mutex.withLock { other.withLock { events += "into other" } } })
        assertEquals(listOf("other released", "into other"), events)
    }

    @Test
    fun fllMapsAndUnwrapsAndOptionUnwraps() {
        // mapOk acts on Ok: 2 doubled gives 4.
        assertEquals(4, Fll.Ok(2).mapOk { it * 2 }.unwrap())
        val cause = IllegalStateException("boom")
        val err: Fll<Int, Throwable> = Fll.Err(cause)
        // On Err, mapOk leaves the error in place, so the result is still not Ok.
        assertFalse(err.mapOk { it + 1 }.isOk())
        try {
            err.unwrap()
            fail()
        } catch (e: FllUnwrapException) {
            // unwrap on Err throws with the held throwable as its cause.
            assertSame(cause, e.cause)
        }
        // mapErr replaces the error value 1 with "E".
        assertEquals("E", Fll.Err(1).mapErr { "E" }.let { (it as Fll.Err).err })

        val some: Option<String> = Option.Some("v")
        assertTrue(some.isSome())
        assertEquals("v", some.unwrap())
        assertFalse(Option.None.isSome())
        try {
            // Option.None.unwrap throws NoSuchElementException, not FllUnwrapException.
            Option.None.unwrap()
            fail()
        } catch (_: NoSuchElementException) {
        }
    }

    @Test
    fun conditionLockAwaitsTrueAndFalse() = timed {
        val lock = ConditionLock(false)
        val events = mutableListOf<String>()
        launch {
            // Suspends until the lock is set true, then until it is set false again.
            lock.awaitTrue()
            events += "true"
            lock.awaitFalse()
            events += "false"
        }
        // On runBlocking's single thread, yield lets the launched coroutine run to its next
        // suspension before each check.
        yield()
        assertTrue(events.isEmpty())
        lock.set(true)
        yield()
        assertEquals(listOf("true"), events)
        lock.set(false)
        yield()
        assertEquals(listOf("true", "false"), events)
    }

    @Test
    fun sentActionCompletesOrFailsItsAwaiter() = timed {
        // Unlimited capacity, so both sends finish before any receiver is launched.
        val channel = Channel<Action<Int>>(Channel.UNLIMITED)
        val ok = channel.sendAction { 7 }
        val failing = channel.sendAction { throw IllegalArgumentException("bad") }
        // Executing each action completes its awaiter, with the value or with the thrown
        // exception.
        launch { repeat(2) { channel.receive().execute() } }
        assertEquals(7, ok.await())
        try {
            failing.await()
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("bad", e.message)
        }
    }

    @Test
    fun mutexSynchronizedReenters() = timed {
        val mutex = Mutex()
        var ran = false
        // A plain kotlinx Mutex is not reentrant, so the nested call must be handled by
        // synchronized itself, and the mutex must be free afterwards.
        mutex.synchronized { mutex.synchronized { ran = true } }
        assertTrue(ran)
        assertFalse(mutex.isLocked)
    }

    @Test
    fun enumValueOfAnswersNullWhenNothingMatches() {
        // Matching is case-sensitive unless ignoreCase is set, and no match gives null rather than
        // an exception.
        assertEquals(Color.Red, enumValueOf<Color>("red", ignoreCase = true))
        assertNull(enumValueOf<Color>("red"))
    }
}
