/*
 * Creates a ThreadBoundValue on the runner's thread, falling back to one shared ThreadRunner.
 */
package app.threading

private val defaultRunner = ThreadRunner()

fun <T> createState(
    runner: Runner?,
    creator: () -> T,
): ThreadBoundValue<T> {
    val actualRunner = runner ?: defaultRunner
    return actualRunner.run { ThreadBoundValue(creator(), actualRunner) }
}
