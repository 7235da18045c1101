/*
 * Helpers convert only the success side or only the error side of an Fll and pass the other side
 * through; unwrap returns the value or throws on an error.
 */
@file:JvmName("FllKt")

package online.selvovik.kotlinutils

inline fun <R : Any, E : Any, N : Any> Fll<R, E>.mapOk(convert: (R) -> N): Fll<N, E> {
    return when (this) {
        is Fll.Ok -> Fll.Ok(convert(this.value))
        is Fll.Err -> this
    }
}

inline fun <R : Any, E : Any, N : Any> Fll<R, E>.mapErr(convert: (E) -> N): Fll<R, N> {
    return when (this) {
        is Fll.Err -> Fll.Err(convert(this.err))
        is Fll.Ok -> this
    }
}

fun <R : Any, E : Any> Fll<R, E>.unwrap(): R {
    return when (this) {
        is Fll.Ok -> {
            this.value
        }

        is Fll.Err -> {
            val err = this.err
            // Only a Throwable error becomes the exception's cause; any other error value is left
            // out of it.
            val cause: Throwable? = if (err is Throwable) err else null
            throw FllUnwrapException("Fll is an error object", cause)
        }
    }
}

fun <R : Any, E : Any> Fll<R, E>.isOk() : Boolean {
    return this is Fll.Ok
}
