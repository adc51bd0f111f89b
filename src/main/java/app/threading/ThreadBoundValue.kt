package app.threading

/**
 * A value bound to the thread that constructs it; it can be read only on that thread.
 */
class ThreadBoundValue<T>(
    private val value: T,
    private val runner: Runner,
) {
    private val thread: Thread = Thread.currentThread()

    fun isOnThread(): Boolean {
        return Thread.currentThread() === thread
    }

    fun runner(): Runner {
        return runner
    }

    fun value(): T {
        check(isOnThread()) { "Must read state from the state thread" }
        return value
    }
}
