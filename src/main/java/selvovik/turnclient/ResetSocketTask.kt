/*
 * Cancels and awaits the socket handler, then clears the reference.
 */
package selvovik.turnclient

internal suspend fun TurnClient.resetSocketTask() {
    socketHandler?.cancel()
    socketHandler?.join()
    socketHandler = null
}
