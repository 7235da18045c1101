/*
 * Provides shared test helpers that stand in for a phone and its user. They run the Robolectric
 * main looper against real time, read and click Compose semantics across all windows, start and
 * end the activity, and start a test chat server. A test calls setUpPhone first, then launch or
 * launchChat. Every launched controller stays in launched until closeApp destroys it.
 * startOwnChatServer writes the chat.port property, so it must run before the app starts.
 */
package com.selbetor

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selbetor.ui.screens.RootComponent
import com.selbetor.ui.screens.main.MainComponent
import com.selbetor.ui.screens.videochat.DefaultVideoChatComponent
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper, and its clock, until the condition holds. */
fun waitUntil(what: String, seconds: Int = 30, condition: () -> Boolean) {
    // The deadline is wall-clock time, while each round advances the looper's clock by 20 ms. The
    // condition is checked before the deadline, so a condition that holds on the last round still
    // passes.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // fail throws, so the loop ends here with the screen's texts in the message.
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what; on screen: ${screenTexts()}")
        Thread.sleep(5)
    }
}

/** Runs the main looper, and its clock, for the given real time. */
fun runFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    // The timeout is the wait plus five seconds, so waitUntil does not time out first: 8000 ms
    // gives 13 s.
    waitUntil("$millis ms to pass", (millis / 1000).toInt() + 5) { System.currentTimeMillis() > end }
}

/**
 * Walks depth-first, listing each view before its children.
 */
private fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Every view of every window, dialogs and bottom sheets included. */
fun allViews(): List<View> {
    val windows = WindowManagerGlobal.getInstance()
    return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.flatMap { views(it) }
}

private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

/**
 * Only Compose roots carry a semantics owner. Their trees are flattened in tree order, which
 * decides which node click finds first.
 */
private fun nodes() = allViews().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.rootSemanticsNode.tree() }

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun screenTexts(): List<String> = nodes().flatMap { it.texts() }

/** Clicks the clickable element showing the label, or the one showing no text when label is null. */
fun click(label: String?) {
    val node = nodes().firstOrNull {
        // The first match in window and tree order wins, so when several elements share a label
        // the earliest is clicked.
        SemanticsActions.OnClick in it.config && if (label == null) it.texts().isEmpty() else label in it.texts()
    } ?: throw AssertionError("No button '$label' on screen: ${screenTexts()}")
    // Invokes the click action directly, without a touch event.
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

fun grantPermissions() =
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

fun onChatScreen() = screenTexts().any { it.endsWith("users online") }

private val launched = mutableListOf<ActivityController<MainActivity>>()

/** Starts the app as a phone would. */
fun launch(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }

/**
 * Ends the app as a phone would when the test ends: its activities are destroyed and their
 * components let clean up, so nothing of one test runs on in the next.
 */
fun closeApp() {
    // Skips controllers a test already destroyed; close destroys the rest.
    launched.filterNot { it.get().isDestroyed }.forEach { it.close() }
    launched.clear()
    // A second of looper time lets destroyed components finish cleaning up before the next test.
    runFor(1000)
}

/** Starts the app as a phone would, with its permissions granted, and waits for the chat screen. */
fun launchChat(): ActivityController<MainActivity> {
    grantPermissions()
    val controller = launch()
    // Waits longer than the default 30 seconds, because the app loads before the chat screen
    // appears.
    waitUntil("the chat screen", 40) { onChatScreen() }
    return controller
}

val ActivityController<MainActivity>.chat: DefaultVideoChatComponent
    get() {
        // Follows the active child of each navigation stack. The cast fails with
        // ClassCastException when another screen is active.
        val main = get().rootComponent.stack.value.active.instance as RootComponent.Child.MainScreen
        val chat = main.component.stack.value.active.instance as MainComponent.Child.VideoChatScreen
        return chat.component as DefaultVideoChatComponent
    }

/** A chat server of this test's own on a free loopback port, which the app is pointed at. */
fun startOwnChatServer(fakeContentUrl: String = "", fakeWait: kotlin.time.Duration = kotlin.time.Duration.ZERO,
                       vararg interceptors: io.grpc.ServerInterceptor): io.grpc.Server {
    // Binds a throwaway socket to port 0 to get a free loopback port, then closes it so the server
    // can take that port.
    val port = java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
    System.setProperty("chat.port", port.toString())
    val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
    // Builds the server without starting it, so a test can launch the app before the server is up
    // and call start later.
    return io.grpc.okhttp.OkHttpServerBuilder
        .forPort(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), io.grpc.InsecureServerCredentials.create())
        .addService(io.grpc.ServerInterceptors.intercept(stubs.server.ChatServer(scope, fakeContentUrl, fakeWait), *interceptors))
        .build()
}

/** Notes the name of every call the server answered OK (e.g. "FindPartnerCancel") in [calls]. */
fun recordCalls(calls: MutableList<String>) = object : io.grpc.ServerInterceptor {
    override fun <Q, R> interceptCall(call: io.grpc.ServerCall<Q, R>, headers: io.grpc.Metadata, next: io.grpc.ServerCallHandler<Q, R>) =
        next.startCall(object : io.grpc.ForwardingServerCall.SimpleForwardingServerCall<Q, R>(call) {
            override fun close(status: io.grpc.Status, trailers: io.grpc.Metadata) {
                // Records only calls closed with OK status, by bare method name.
                if (status.isOk) calls += call.methodDescriptor.bareMethodName!!
                super.close(status, trailers)
            }
        }, headers)
}

/**
 * The phone: the app's start-up initializers run as Android runs them when the process starts
 * (Robolectric installs no content providers by itself), frames drawn only as its clock runs (unpaused, infinite
 * animations would keep the looper busy forever), back and front cameras, and a microphone that gives
 * (silent) PCM at its own pace.
 */
fun setUpPhone() {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    org.robolectric.shadows.ShadowLog.stream = System.out
    // Each test is a new process: no start-up initializer has run yet, no ad object exists, and
    // Compose draws with this test's choreographer.
    (androidx.compose.ui.platform.AndroidUiDispatcher::class.java.getDeclaredField("currentThread")
        .apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    // Clearing AppInitializer's singleton lets the InitializationProvider below run every
    // initializer again in this test.
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    com.selbetor.globals.globalAppOpenFullScreenAd = null
    com.selbetor.globals.globalInterstitialFullScreenAd = null
    com.selbetor.globals.globalIsAdInitialized = false
    com.selbetor.globals.globalIsFullScreenAdShown = false
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    val manager = RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)
    // Camera 0 faces back and camera 1 faces front, so switching has two cameras to choose
    // between.
    for ((id, facing) in listOf("0" to android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK,
        "1" to android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT)) {
        val characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facing)
        shadowOf(manager).addCamera(id, characteristics)
    }
    org.robolectric.shadows.ShadowAudioRecord.setSourceProvider {
        object : org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Returns size without writing, so callers keep whatever their buffer held; the
                // sleep paces the reads.
                Thread.sleep(10)
                return size
            }
        }
    }
}
