/*
 * On each lifecycle start, opens the camera in a coroutine on the component's scope; with
 * isOneTime set, it unsubscribes so only the first start is handled.
 */
package com.selbetor.ui.screens.videochat

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.launch

class DefaultVideoChatStartCallbacks(
    private val isOneTime: Boolean,
    private val lifecycle: Lifecycle,
    private val component: DefaultVideoChatComponent
) : Lifecycle.Callbacks {
    override fun onStart() {
        if (isOneTime) {
            lifecycle.unsubscribe(this)
        }
        component.scope.launch {
            component.openCameraOnStart()
        }
    }

}
