/*
 * Sends a channel-binding request for one channel, carrying the client's nonce and realm, and on a
 * success response resets that channel's expiry to five minutes.
 */
package selvovik.turnclient

import selvovik.turnclient.message.MessageClass
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Internal coroutine that refreshes a channel binding before expiry
 */
internal suspend fun TurnClient.refreshChannelBindingTask(channel: TurnClient.DataChannel) {
    val bindingRequest = bindingRequestBuilder
        .setChannelNumber(channel.channelNumber)
        .setPeerAddress(channel.peerAddress)
        .setNonce(nonce)
        .setRealm(realm)
        .build()

    // With no socket handler or a null response, the channel's expiry stays as it was.
    val socket = this.socketHandler ?: return
    val response = socket.sendRequest(bindingRequest) ?: return
    if (response.msgClass == MessageClass.SUCCESS_RESPONSE) {
        channel.timeToExpiry = 5.toDuration(DurationUnit.MINUTES)
    }
}
