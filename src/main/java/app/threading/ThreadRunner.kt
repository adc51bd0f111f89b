package app.threading

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadRunner : Runner {
    private var thread: Thread? = null

    /**
     * One daemon thread runs every task, in the order submitted, and does not keep the JVM alive.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task).apply { isDaemon = true; thread = this }
    }

    override fun <R> run(function: () -> R): R {
        // On this runner's own thread the task would wait behind itself forever, so it runs here.
        if (Thread.currentThread() === thread) return function()
        // Blocks until the task finishes; failures come back as an Outcome and are rethrown as-is
        // rather than wrapped in ExecutionException.
        val outcome = executor.submit(Callable { function.evaluate() }).get()
        @Suppress("UNCHECKED_CAST")
        return when (outcome) {
            is Success<*> -> outcome.value as R
            is Failure -> throw outcome.throwable
        }
    }

    // Captures either the result or the thrown exception so it can be rethrown on the caller's thread.
    private fun <R> (() -> R).evaluate(): Outcome {
        return try {
            Success(invoke())
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
