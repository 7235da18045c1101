package online.selvovik.kotlinutils

/**
 * Thrown by unwrap on an Err; cause is the error itself when it is a Throwable.
 */
class FllUnwrapException(message: String, cause: Throwable?) : Exception(message, cause)
