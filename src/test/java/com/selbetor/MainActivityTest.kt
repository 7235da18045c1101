/*
 * Checks the main activity's behaviour under Robolectric using the shared helpers. setUpPhone runs
 * before each test, launch or launchChat starts the app, waitUntil and runFor run the main looper,
 * and closeApp runs afterwards. Tests that need a chat server start their own with
 * startOwnChatServer, which sets chat.port. The @After step clears that property together with
 * remote.config.file, so no test sees another test's settings.
 */
package com.selbetor

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.media3.ui.PlayerView
import com.google.android.ads.nativetemplates.TemplateView
import com.selbetor.ui.screens.videochat.VideoChatComponent.RandomSessionState
import kotlin.time.Duration.Companion.seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import selvovik.rtc.media.camera.CameraCapture.State

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun cameras() = setUpPhone()

    @After
    fun settings() {
        closeApp()
        System.clearProperty("chat.port")
        System.clearProperty("remote.config.file")
    }

    @Test
    fun loadingGetsTheUserIdOnceAndOpensTheChat() {
        val first = launchChat()
        val userId = UserSharedPreferences(app).getUserId()
        assertNotNull(userId)
        // Destroys the first activity before the second launch, so the matching id shows the
        // stored id was kept, not replaced.
        first.pause().stop().destroy()

        launchChat()
        assertEquals(userId, UserSharedPreferences(app).getUserId())
    }

    @Test
    fun loadingToastsFailedConfigSyncAndMissingNetwork() {
        // Points the app at a config file that does not exist, so the config sync fails.
        System.setProperty("remote.config.file", "stubs/no-such-file.properties")
        grantPermissions()
        shadowOf(connectivity).setDefaultNetworkActive(false)
        launch()
        // Waits for the network toast first, because the latest-toast check sees only the last
        // toast shown.
        waitUntil("the network toast") { ShadowToast.getTextOfLatestToast() == "Network is not available" }

        shadowOf(connectivity).setDefaultNetworkActive(true)
        waitUntil("the config toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
    }

    @Test
    fun permissionsAreAskedAgainUntilAllAreGranted() {
        val activity = launch().get()
        waitUntil("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val first = shadowOf(activity).lastRequestedPermission
        // The first request asks for camera and microphone together, in that order.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), first.requestedPermissions.toList())

        // Grants in the shadow before the callback, so the app's own permission checks agree with
        // the result delivered by hand.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Compares by identity: a new request object means the app asked again.
        waitUntil("the second request") { shadowOf(activity).lastRequestedPermission !== first }
        val second = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), second.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(second.requestCode, second.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("the chat screen") { onChatScreen() }
    }

    @Test
    fun chatScreenShowsCountTipsRulesAdAndRetriesTheServer() {
        val server = startOwnChatServer()
        // The server is built but not yet started, so the first registration fails and the
        // snackbar appears.
        val controller = launchChat().also { waitUntil("the snackbar") { "Server unavailable !" in screenTexts() } }
        server.start()
        try {
            // The channel reconnects after its back-off; Retry then registers again.
            runFor(8000)
            click("Retry")
            // The count of 1 is this app alone on the fresh server.
            waitUntil("the server again") { controller.chat.isOnline.value && "1 users online" in screenTexts() }
            val texts = screenTexts()
            assertTrue(texts.toString(), texts.any { it.startsWith("Be kind") } && "Tips:" in texts)
            waitUntil("the native ad") { allViews().any { it is TemplateView } }
        } finally {
            server.shutdownNow()
        }
    }

    @Test
    fun fakeSessionPlaysItsContentAndClosesWhenPlaybackFails() {
        // The fake content URL names a file that does not exist, so playback cannot succeed.
        val server = startOwnChatServer("file:///no/such/video.mp4", 1.seconds).start()
        try {
            val controller = launchChat()
            click("Start")
            waitUntil("the fake session") { controller.chat.sessionState.value is RandomSessionState.FakeSession }
            waitUntil("the player") { allViews().any { it is PlayerView } }
            // Reaching SessionClosed after the PlayerView appeared shows that the failed playback
            // ended the fake session.
            waitUntil("the fake session to close") { controller.chat.sessionState.value == RandomSessionState.SessionClosed }
        } finally {
            server.shutdownNow()
        }
    }

    @Test
    fun cameraButtonSwitchesTheCamera() {
        val chat = launchChat().chat
        waitUntil("an open camera") { chat.cameraCapture.selectedCamera.value != null }
        val before = chat.cameraCapture.selectedCamera.value
        // A null label picks the first clickable element with no text, the camera switch here.
        click(null)
        waitUntil("the other camera") { chat.cameraCapture.selectedCamera.value != before }
    }

    @Test
    fun backgroundClosesTheCameraAndForegroundOpensIt() {
        val controller = launchChat()
        val chat = controller.chat
        waitUntil("an open camera") { chat.cameraCapture.state.value == State.OPENED }
        // Pause and stop stand for going to the background; start and resume stand for coming
        // back.
        controller.pause().stop()
        waitUntil("a closed camera") { chat.cameraCapture.state.value == State.CLOSED }
        controller.start().resume()
        waitUntil("an open camera again") { chat.cameraCapture.state.value == State.OPENED }
        controller.pause().stop().destroy()
        // Destroying must both close the camera and cancel the chat scope.
        waitUntil("a released camera and RTC") { chat.cameraCapture.state.value == State.CLOSED && !chat.scope.isActive }
    }

    @Test
    fun networkLossShowsOfflineAndItsReturnRegistersAgain() {
        val controller = launchChat()
        waitUntil("online") { controller.chat.isOnline.value }
        // Counts the direct child jobs of the chat scope, which the test treats as the refresh
        // loop and the subscriptions.
        val jobs = { controller.chat.scope.coroutineContext[Job]!!.children.count() }
        // Waits a second so the jobs started on going online exist before the baseline is counted.
        runFor(1000)
        val online = jobs()
        shadowOf(connectivity).setDefaultNetworkActive(false)
        waitUntil("the offline snackbar") { "Server unavailable !" in screenTexts() }
        shadowOf(connectivity).setDefaultNetworkActive(true)
        waitUntil("online again") { controller.chat.isOnline.value && "Server unavailable !" !in screenTexts() }
        // The return starts the refresh loop and the subscriptions anew, not beside the old ones.
        waitUntil("one refresh loop and one of each subscription", 5) { jobs() <= online }
    }

    @Test
    fun backOpensTheExitSheetWhoseButtonsCancelAndExit() {
        val activity = launchChat().get()
        // Sends back through the dispatcher, as a system back press would.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the exit sheet") { "Do you really want to exit?" in screenTexts() }
        click("Cancel")
        waitUntil("the sheet to close") { "Do you really want to exit?" !in screenTexts() }

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the exit sheet again") { "Exit" in screenTexts() }
        click("Exit")
        // Checks right after the click, with no looper run, so Exit must finish the activity at
        // once.
        assertTrue(activity.isFinishing)
    }
}
