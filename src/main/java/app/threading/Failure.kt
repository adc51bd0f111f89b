/*
 * Holds a throwable caught from a task, which ThreadRunner rethrows on the calling thread.
 */
package app.threading

class Failure(
    val throwable: Throwable,
) : Outcome() {
    override fun toString(): String {
        return "Thrown(throwable=$throwable)"
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false
        // Equality and hash depend on the wrapped throwable alone.
        if (throwable != other.throwable) return false
        return true
    }
}
