/*
 * Performs one-time setup when the lifecycle reaches created: it installs the rtc track listener,
 * then starts network and camera observation.
 */
package com.selbetor.ui.screens.videochat

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.launch

class DefaultVideoChatCreateCallbacks(
    private val lifecycle: Lifecycle,
    private val component: DefaultVideoChatComponent
) : Lifecycle.Callbacks {
    override fun onCreate() {
        // Unsubscribing first means later create events no longer reach this callback.
        lifecycle.unsubscribe(this)
        component.setRtcTrackListener()
        // Each observer gets its own coroutine, so one suspending does not hold up the other.
        component.scope.launch {
            component.observeNetworkState()
        }
        component.scope.launch {
            component.observeCameraState()
        }
    }
}
