package app.threading

open class StateHolder<T>(private val state: ThreadBoundValue<T>) {
    fun <R : Any> forkWith(value: R): ThreadBoundValue<R> {
        // Forking is allowed only from the state thread; the new value shares this state's runner.
        if (state.isOnThread()) {
            return ThreadBoundValue(value, state.runner())
        } else {
            error("Must fork state from the state thread")
        }
    }

    // Runs directly when already on the state thread, otherwise hands the work to the state's runner.
    fun <R> run(function: (T) -> R): R {
        return if (state.isOnThread()) {
            function(state.value())
        } else {
            state.runner().run { function(state.value()) }
        }
    }
}
