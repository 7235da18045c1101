package selvovik.turnclient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Timer loop for expiry management
 *
 * This coroutine:
 * - Waits for ticks from the ticker channel
 * - Decrements allocation and channel timers by one second per tick
 * - Removes expired entries
 */
internal suspend fun CoroutineScope.expiryTimerLoop(ticker: ReceiveChannel<Unit>, client: TurnClient) {
    while (isActive) {
        // Wait for next tick
        ticker.receive()

        if (client.allocation != null) {
            // Read once into a local so the null check, decrement and expiry test all act on the
            // same allocation.
            val allocation = client.allocation
            if (allocation != null) {
                // Each tick counts as one second, so the ticker period must be one second.
                allocation.timeToExpiry = allocation.timeToExpiry - 1.toDuration(DurationUnit.SECONDS)
                if (allocation.isExpired) {
                    // Allocation expired - clean up all channels
                    client.dataChannels.forEach { it.close() }
                    // Closed channels are dropped here, so the channel countdown below runs on an
                    // empty list.
                    client.dataChannels.clear()
                }
            }

            // Update channel timers
            client.dataChannels.forEach { channel ->
                channel.timeToExpiry = channel.timeToExpiry - 1.toDuration(DurationUnit.SECONDS)
            }

            // Remove expired channels
            client.dataChannels.removeAll { it.timeToExpiry <= Duration.ZERO }
        }
    }
}
