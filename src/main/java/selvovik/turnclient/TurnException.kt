package selvovik.turnclient

import java.io.IOException

/**
 * An error response of the TURN server: its ERROR-CODE and reason phrase.
 */
class TurnException(val code: Int, reason: String) : IOException("TURN error $code: $reason")
