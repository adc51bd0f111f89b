/*
 * Demonstrates a state holder on the default runner. Each run appends one item and reports sizes
 * 1, 2 and 3, and the fork inside run carries size 3.
 */
package app.threading

fun main() {
    val holder = StateHolder(createState(null) { mutableListOf<String>() })
    for (item in listOf("apple", "pear", "plum")) {
        println("added $item, size ${holder.run { it.add(item); it.size }}")
    }
    println("items: ${holder.run { it.joinToString() }}")
    val forked = holder.run { holder.forkWith(it.size) }
    println("forked: ${StateHolder(forked).run { it }}")
    try {
        // This call is outside any run block, so it is expected to fail with the
        // IllegalStateException caught below.
        holder.forkWith(0)
    } catch (e: IllegalStateException) {
        println("forkWith off the state thread: ${e.message}")
    }
}
