/*
 * Releases camera and rtc before cancelling scope, since cancelling may stop the coroutine running
 * this.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import kotlinx.coroutines.cancel

internal suspend fun DefaultVideoChatComponent.releaseCameraOnDestroy() {
    cameraCapture.release()
    rtc.close()
    Log.i(DefaultVideoChatComponent.TAG, "doOnDestroy: cameraCapture.release")
    scope.cancel()
}
