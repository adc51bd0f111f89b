/*
 * Checks the threading helpers: createState builds its value on the runner's thread, or on another
 * thread when no runner is given, and StateHolder.run executes there, including nested calls.
 * forkWith works only inside run, ThreadRunner reuses one daemon thread and rethrows the task's
 * own exception, and Success and Failure print and compare as asserted.
 */
package app.threading

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNotSame
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ThreadingTest {
    @Test
    fun createStateBuildsTheValueOnTheRunnerThread() {
        val runner = ThreadRunner()
        val state = createState(runner) { Thread.currentThread() }
        assertSame(runner, state.runner())
        // The state's value is the runner's thread, so run on the holder must hand back that same
        // thread.
        assertSame(runner.run { Thread.currentThread() }, StateHolder(state).run { it })

        val defaultState = createState(null) { Thread.currentThread() }
        // With no runner the state still belongs to another thread, and the check below passes
        // only because run executes its lambda on that thread.
        assertFalse(defaultState.isOnThread())
        assertTrue(StateHolder(defaultState).run { it === Thread.currentThread() })
    }

    @Test(timeout = 10_000)
    fun runHandsWorkToTheStateThreadAndNestedRunsGoDirectly() {
        val runner = ThreadRunner()
        val holder = StateHolder(createState(runner) { mutableListOf(1, 2) })
        val total = holder.run { list ->
            list.add(3)
            // This call is already on the state thread, and the timeout catches it if it waits for
            // that thread instead of running. 1 + 2 + 3 gives 6.
            holder.run { it.sum() }
        }
        assertEquals(6, total)
        assertEquals(6, holder.run { list -> runner.run { list.sum() } })
    }

    @Test
    fun forkWorksOnlyFromTheStateThread() {
        val state = createState(null) { "base" }
        val holder = StateHolder(state)
        val forked = holder.run { holder.forkWith(it.length) }
        assertSame(state.runner(), forked.runner())
        assertEquals(4, StateHolder(forked).run { it })
        // Outside run the caller is not on the state thread, so both forkWith and a direct value
        // read are refused.
        assertFailsWith<IllegalStateException> { holder.forkWith(1) }
        assertFailsWith<IllegalStateException> { state.value() }
    }

    @Test
    fun threadRunnerUsesOneThreadAndRethrowsTheTaskException() {
        val runner = ThreadRunner()
        val threads = (1..3).map { runner.run { Thread.currentThread() } }
        // Three tasks that all report one thread show that the runner does not start a thread per
        // task.
        assertEquals(1, threads.toSet().size)
        assertNotSame(Thread.currentThread(), threads[0])
        assertTrue(threads[0].isDaemon)
        val error = IllegalArgumentException("bad")
        // The caller must receive the exact instance thrown inside the task, not a wrapper.
        assertSame(error, assertFailsWith<IllegalArgumentException> { runner.run { throw error } })
    }

    @Test
    fun outcomesPrintAndCompareByWhatTheyWrap() {
        val error = RuntimeException("boom")
        assertEquals("Ok(result=1)", Success(1).toString())
        assertEquals("Thrown(throwable=java.lang.RuntimeException: boom)", Failure(error).toString())
        assertEquals(Success("a"), Success("a"))
        assertNotEquals(Success("a"), Success("b"))
        assertEquals(Failure(error), Failure(error))
        // Matching messages are not enough, because RuntimeException compares by identity.
        assertNotEquals(Failure(error), Failure(RuntimeException("boom")))
        assertEquals(0, Success(null).hashCode())
    }
}
