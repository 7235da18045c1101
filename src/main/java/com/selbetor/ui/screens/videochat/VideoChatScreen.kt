/*
 * Builds the random video chat screen from a VideoChatComponent. It subscribes to the component's
 * session, player, connectivity and online-count values, derives three flags from the session
 * state, and passes them with the ad helpers to VideoChatScreenContent inside a Scaffold. Side
 * effects run in LaunchedEffects: one collects the component's message flow, and another shows an
 * indefinite snackbar while the server is offline, calling retryConnect when its action is tapped.
 * While no remote user is connected, InstallAppOpenAd registers a process lifecycle observer. The
 * smaller composables draw the control row, rules text, online count and rotating tips.
 */
package com.selbetor.ui.screens.videochat

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ProcessLifecycleOwner
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.selbetor.R
import com.selbetor.ui.Shimmer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds
import online.selvovik.ads.AdMobInterstitial
import online.selvovik.ads.AdTimer
import online.selvovik.ads.loader.NativeAdLoader

private const val TAG = "VideoChatScreen"

// ── Shimmer placeholder filling the available space ──────────────────────────
internal var shimmerPlaceholder: @Composable () -> Unit = @Composable {
    Shimmer(Modifier.fillMaxSize())
}

// ── Camera switch icon ───────────────────────────────────────────────────────
internal var cameraSwitchIcon: @Composable () -> Unit = @Composable {
    Icon(painterResource(R.drawable.baseline_cameraswitch_24), contentDescription = null)
}

@Composable
fun VideoChatScreen(
    modifier: Modifier = Modifier,
    component: VideoChatComponent
) {

    val messageFlow = component.messageFlow
    val sessionState by component.sessionState.subscribeAsState()
    val remoteVideoPlayer by component.remoteVideoPlayer.subscribeAsState()
    val cameraCapture = component.cameraCapture
    val isOnline by component.isOnline.subscribeAsState()
    val onlineUsersCount by component.onlineUsersCount.subscribeAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Each flag tests a different sessionState type, so at most one of the three is true, and any
    // other state leaves all three false.
    val isRemoteUserLeft = sessionState is VideoChatComponent.RandomSessionState.SessionClosed
    val isRemoteUserAvailable = sessionState is VideoChatComponent.RandomSessionState.SessionOpen
    val isSearchingForAnotherUser = sessionState is VideoChatComponent.RandomSessionState.Loading
    val context = LocalContext.current
    // Keyless remember reads the remote config ad id once per entry into composition, so a later
    // config change reaches the loader only when the screen is composed again.
    val nativeAdLoader: NativeAdLoader = remember {
        val adId = Firebase.remoteConfig.getString("NativeAdVideoChat").trim()
        Log.e("VideoChatContent", "native ad Id: $adId")
        NativeAdLoader(context, adId)
    }

    // Starts null and is handed down as a holder, so VideoChatScreenContent can keep an
    // interstitial across recompositions.
    val admobInterstitial: MutableState<AdMobInterstitial?> = remember { mutableStateOf(null) }

    // The timer length is also read once per entry into composition, like the native ad id.
    val adTimer = remember {
        val seconds = Firebase.remoteConfig.getLong("AD_TIMER_SECONDS")
        Log.d(TAG, "AD timer seconds: $seconds")
        AdTimer(seconds)
    }

    //
    // Displaying the messages
    //
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen stays composed, and the effect's cancellation
        // on leaving stops the collector.
        messageFlow.collect(MessageCollector(context))
    }

    //
    // Show server status
    //
    LaunchedEffect(isOnline) {
        if (isOnline) {
            // Going back online clears any offline snackbar still on screen.
            snackbarHostState.currentSnackbarData?.dismiss()
        } else {
            // With Indefinite duration this suspends until the action is tapped, the snackbar is
            // dismissed, or isOnline changes and cancels the effect.
            val result = snackbarHostState.showSnackbar(
                message = "Server unavailable !",
                actionLabel = "Retry",
                duration = SnackbarDuration.Indefinite
            )
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    // A reconnect is attempted only on a tap; after a plain dismissal no new
                    // snackbar appears until isOnline goes true and then false again.
                    component.retryConnect()
                }

                SnackbarResult.Dismissed -> {}
            }
        }
    }

    // Kept in composition only outside an open session. When the session opens, the call leaves
    // composition and its onDispose removes the observer. Any later non-open state adds it again.
    if (!isRemoteUserAvailable) {
        // Show app open ad when the user is not in video chat.
        InstallAppOpenAd()
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { padding ->
        BoxWithConstraints(
            modifier = modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // adTimer is passed as adRemainingGetter, and the interstitial holder lets the content
            // reuse one ad between renders.
            VideoChatScreenContent(
                isRemoteUserAvailable = isRemoteUserAvailable,
                sessionState = sessionState,
                context = context,
                component = component,
                remoteVideoPlayer = remoteVideoPlayer,
                isSearchingForAnotherUser = isSearchingForAnotherUser,
                nativeAdLoader = nativeAdLoader,
                onlineUsersCount = onlineUsersCount,
                cameraCapture = cameraCapture,
                isRemoteUserDisconnected = isRemoteUserLeft,
                adRemainingGetter = adTimer,
                admobInterstitialHolder = admobInterstitial,
            )
        }
    }
}

@Composable
fun BlackScrim(modifier: Modifier = Modifier) {
    // Black at 30% alpha darkens whatever is drawn beneath it without hiding it.
    Box(
        modifier = modifier
            .background(Color.Black.copy(0.3f))
    )
}

@Composable
fun ControlButtons(
    modifier: Modifier = Modifier,
    onToggleCamera: () -> Unit,
    onStartClick: () -> Unit,
    onStopClick: () -> Unit,
    sessionState: VideoChatComponent.RandomSessionState,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FilledIconButton(
            onClick = onToggleCamera,
            colors =
                IconButtonDefaults.filledIconButtonColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                ),
        ) {
            cameraSwitchIcon()
        }
        // Every state other than SessionClosed, including Loading, is labelled Stop, so a search
        // in progress can be cancelled.
        val buttonText = when (sessionState) {
            is VideoChatComponent.RandomSessionState.SessionClosed -> "Start"
            else -> "Stop"
        }
        Button(
            onClick = {
                if (sessionState is VideoChatComponent.RandomSessionState.SessionClosed) {
                    onStartClick.invoke()
                } else {
                    onStopClick.invoke()
                }
            },
        ) {
            Text(buttonText)
        }
    }
}

@Composable
fun ShortTextChatRule(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.short_rules_text),
        modifier = modifier,
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun OnlineUsersCount(usersCount: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 20dp green circle placed before the count, spaced 8dp by the Row.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(Color.Green)
        )
        Text(
            "$usersCount users online",
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
fun TipsTexts(modifier: Modifier = Modifier) {

    // The list is rebuilt on each recomposition, but only the first pick is remembered, and the
    // loop uses the list captured when the effect launched.
    val tips = buildList {
        add("Click on the start button to start a new chat")
        add("Click on the stop button to stop the current ongoing video chat")
        add("You can switch camera by clicking on the bottom left button")
        add("We suggest you to do not share any private information with anyone")
        add("Call gets ended when the app goes to background !")
    }

    // random() may pick the tip already on screen, so the text can stay unchanged after a 30
    // second tick.
    val randomTips = remember { mutableStateOf(tips.random()) }

    LaunchedEffect(Unit) {
        // isActive ends the loop once the effect is cancelled; delay also throws on cancellation,
        // so the loop never outlives the composable.
        while (isActive) {
            delay(30.seconds)
            randomTips.value = tips.random()
        }
    }

    Text(
        randomTips.value,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun InstallAppOpenAd() {
    val scope = rememberCoroutineScope()
    // The cast requires the composition's context to be an Activity itself; any other context
    // throws ClassCastException here.
    val activity = LocalContext.current as Activity

    // A new observer is built on every recomposition, but DisposableEffect(Unit) registers only
    // the first one and its onDispose removes that same captured instance.
    val appOpenAdObserver = AppOpenAdObserver(scope, activity)

    DisposableEffect(Unit) {
        // ProcessLifecycleOwner reports app-wide foreground and background changes rather than
        // this activity's own lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenAdObserver)

        onDispose {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenAdObserver)
        }
    }
}
