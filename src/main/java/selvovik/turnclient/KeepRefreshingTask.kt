package selvovik.turnclient

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Internal async task that refreshes allocation and channel bindings before expiry
 */
internal suspend fun TurnClient.keepRefreshingTask() {
    // Throws if no allocation is held.
    val allocation = this.allocation!!

    if (allocation.timeToExpiry < 1.toDuration(DurationUnit.MINUTES)) {
        // Once under a minute remains, ask for ten more.
        refresh(10.toDuration(DurationUnit.MINUTES))
    }

    if (dataChannels.isEmpty()) {
        return
    }

    // Closed channels are skipped, and one failed binding refresh does not stop the rest.
    dataChannels
        .filter { !it.isClosed }
        .forEach { channel ->
            if (channel.timeToExpiry < 1.toDuration(DurationUnit.MINUTES)) {
                try {
                    refreshChannelBinding(channel)
                } catch (e: Exception) {
                    // Log error but continue with other channels
                    e.printStackTrace()
                }
            }
        }
}
