/*
 * Copies every emitted user count into the component's _usersCount state, replacing the previous
 * value.
 */
package com.selbetor.ui.screens.videochat

import kotlinx.coroutines.flow.FlowCollector

internal class UsersCountCollector(
    private val component: DefaultVideoChatComponent
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        component._usersCount.value = value
    }
}
