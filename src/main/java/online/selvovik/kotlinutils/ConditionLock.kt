/*
 * Lets coroutines suspend until a shared boolean flag becomes true or false, as set changes it.
 */
package online.selvovik.kotlinutils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class ConditionLock(state: Boolean) {
    private val conditionState: MutableStateFlow<Boolean> = MutableStateFlow(state)
    suspend fun awaitTrue() {
        // Returns at once when the flag is already true, since the state flow replays its current
        // value.
        conditionState.asStateFlow().first { state -> state }
    }

    suspend fun awaitFalse() {
        conditionState.asStateFlow().first { state -> state.not() }
    }

    fun set(newState: Boolean) {
        conditionState.value = newState
    }
}
