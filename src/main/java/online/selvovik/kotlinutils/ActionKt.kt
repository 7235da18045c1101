/*
 * Sends a block into a channel as an Action and returns it, so the caller can await its result.
 */
@file:JvmName("ActionKt")

package online.selvovik.kotlinutils

import kotlinx.coroutines.channels.SendChannel

suspend inline fun <R> SendChannel<Action<R>>.sendAction(noinline block: suspend () -> R): Action<R> {
    val action = Action(block)
    send(action)
    return action
}
