/*
 * Carries a task's result back from ThreadRunner's worker thread to the caller.
 */
package app.threading

class Success<T>(
    val value: T,
) : Outcome() {
    override fun toString(): String {
        return "Ok(result=$value)"
    }

    override fun hashCode(): Int {
        // A null value hashes to zero through Kotlin's nullable hashCode.
        return value.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success<*>) return false
        if (value != other.value) return false
        return true
    }
}
