/*
 * Declares a video chat screen's contract: observable online count, connection flag, optional
 * remote video player and session state, plus requests to open, close, retry or finish a session
 * and switch camera.
 */
package com.selbetor.ui.screens.videochat

interface VideoChatComponent
{
	val messageFlow: kotlinx.coroutines.flow.SharedFlow<String>
	val onlineUsersCount: com.arkivanov.decompose.value.Value<Int>
	val isOnline: com.arkivanov.decompose.value.Value<Boolean>
	val remoteVideoPlayer: com.arkivanov.decompose.value.Value<online.selvovik.kotlinutils.Option<selvovik.rtc.media.player.VideoPlayer>>
	val sessionState: com.arkivanov.decompose.value.Value<VideoChatComponent.RandomSessionState>
	val cameraCapture: selvovik.rtc.media.camera.CameraCapture
	fun sessionOpenRequest()
	fun sessionCloseRequest()
	fun onFakeSessionComplete()
	fun retryConnect()
	fun switchCamera()

	// A session is in exactly one of four states; SessionOpen carries its id and FakeSession a
	// content URL.
	sealed class RandomSessionState
	{
		data class SessionOpen(val sessionId: String) : RandomSessionState()
		data object SessionClosed : RandomSessionState()
		data object Loading : RandomSessionState()
		data class FakeSession(val contentUrl: String) : RandomSessionState()
	}
}
