package app.threading

/**
 * Runs a function and hands back its result, or throws what the function threw.
 */
interface Runner {
    fun <R> run(function: () -> R): R
}
