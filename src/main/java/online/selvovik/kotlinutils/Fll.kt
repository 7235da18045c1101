/*
 * Result type holding either a success value or an error value.
 */
package online.selvovik.kotlinutils

sealed interface Fll<out R : Any, out E : Any> {
    class Ok<V : Any>(val value: V) : ( Fll<V, Nothing> )
    class Err<E : Any>(val err: E) : ( Fll<Nothing, E> )
}
