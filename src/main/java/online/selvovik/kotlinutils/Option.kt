/*
 * A minimal optional type, None or Some, with a presence check and an unwrap that fails on None.
 */
package online.selvovik.kotlinutils

/**
 * A value that may be absent: None, or Some holding the value.
 */
sealed class Option<out T> {
    data object None : Option<Nothing>()
    data class Some<T>(val value: T) : Option<T>()
}

fun <T> Option<T>.isSome(): Boolean = this is Option.Some

/**
 * Throws NoSuchElementException on None.
 */
fun <T> Option<T>.unwrap(): T = when (this) {
    is Option.Some -> value
    Option.None -> throw NoSuchElementException("Option is None")
}
