/*
 * Runs the component's listenNetworkState as a suspending extension on the component.
 */
package com.selbetor.ui.screens.videochat

internal suspend fun DefaultVideoChatComponent.observeNetworkState() {
    listenNetworkState()
}
