package selvovik.turnclient

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Cancellation handler for expiry timer ticker
 */
internal fun cancelExpiryTicker(ticker: ReceiveChannel<Unit>, e: Throwable?) {
    // Cancelling ends a pending receive in the expiry loop.
    ticker.cancel()
}
