/*
 * Builds the video chat screen as two stacked halves inside one ConstraintLayout: the top half is
 * pinned to the parent's top and the bottom half to its bottom. VideoChatScreenContent wraps the
 * changing inputs in State holders and passes them to a VideoChatConstraintLayoutContent, which it
 * creates and invokes at once. The top half shows a local ExoPlayer for a fake session, the
 * partner's video for an open session, or tips, a spinner and a native ad. The bottom half shows
 * the camera preview, a scrim and the controls. The suppressed diagnostics are Kotlin's visibility
 * errors, silenced so the scope's reset and helpersHashCode can be used directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selbetor.ui.screens.videochat

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.selbetor.ui.ExoPlayerComposable
import selvovik.rtc.media.camera.CameraCapture
import selvovik.rtc.media.player.VideoPlayer
import online.selvovik.ads.AdMobInterstitial
import online.selvovik.ads.AdTimer
import online.selvovik.ads.NativeAdSize
import online.selvovik.ads.NativeAdView
import online.selvovik.ads.loader.NativeAdLoader
import online.selvovik.kotlinutils.Option
import online.selvovik.kotlinutils.isSome
import online.selvovik.kotlinutils.unwrap

/**
 * Holds everything needed for one composition of the layout body; a fresh instance is built on
 * each composition of the ConstraintLayout lambda, so its plain Boolean fields are snapshots,
 * while the State fields are read through .value when drawn.
 */
private class VideoChatConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val halfHeight: Dp,
    private val isSessionOpen: Boolean,
    private val sessionState: State<VideoChatComponent.RandomSessionState>,
    private val localContext: Context,
    private val component: VideoChatComponent,
    private val remoteVideoPlayer: State<Option<VideoPlayer>>,
    private val isSearchingUser: Boolean,
    private val nativeAdLoader: NativeAdLoader,
    private val usersOnlineCount: State<Int>,
    private val cameraCapture: CameraCapture,
    private val isSessionClosed: Boolean,
    private val adTimer: AdTimer,
    private val admobInterstitial: MutableState<AdMobInterstitial?>,
) {

    /**
     * Declares both halves against the scope and reports through onHelpersChanged when the scope's
     * helper hash differs afterwards.
     */
    @Composable
    operator fun invoke() {
        // Taken before reset so the comparison at the end sees whether the declarations below
        // changed the scope's helpers.
        var helpersHashCode = scope.helpersHashCode
        // Runs before createRef, so the two refs below are created in a cleared scope on every
        // recomposition.
        scope.reset()
        val cameraPreview = scope.createRef()
        val remoteVideo = scope.createRef()

        // video view fore the remote participant
        val easyPeerVideoPlayModifier = with(scope) { Modifier.constrainAs(remoteVideo, { top.linkTo(parent.top) }) }
            .height(halfHeight)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLow)

        // Box stacks its children in order, so the users count declared last is drawn on top of
        // whichever content the branches below pick.
        Box(
            easyPeerVideoPlayModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // A fake session takes precedence over isSessionOpen; only when it is not fake do the
            // open/closed branches apply.
            if (sessionState.value is VideoChatComponent.RandomSessionState.FakeSession) {

                // The player is remembered only while this branch stays in composition; leaving
                // and re-entering the fake branch builds a new ExoPlayerComposable.
                val easyPeerVideoPlayer = remember {
                    ExoPlayerComposable(
                        context = localContext,
                        onPlaybackComplete = playbackCompleteAction(component),
                        onPlayerError = playerErrorAction(component),
                    )
                }
                easyPeerVideoPlayer.ExoPlayView()

                // Handle lifecycle events.
                DisposableEffect(easyPeerVideoPlayer) {
                    // Keyed on the player, so the effect is disposed and restarted only when a new
                    // player is remembered; sessionDisposableEffect must return the
                    // DisposableEffectResult as the lambda's last expression.
                    sessionDisposableEffect(easyPeerVideoPlayer, sessionState)
                }
            } else {
                // Video rendering
                if (isSessionOpen) {
                    // Reading .value here subscribes this scope to changes in the partner's
                    // player.
                    val videoPlayerOption = remoteVideoPlayer.value
                    // With an empty Option the open-session half stays blank on the
                    // surfaceContainerLow background.
                    if (videoPlayerOption.isSome()) {
                        videoPlayerOption.unwrap().VideoPlayerView(
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                } else {
                    // Shown while no session is open; the column sits at the bottom centre of the
                    // top half.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The spinner appears only during a search; the tips and ad stay visible
                        // in any not-open state.
                        if (isSearchingUser) {
                            CircularProgressIndicator()
                        }
                        Text(
                            text = "Tips:",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        TipsTexts(
                            Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                        )
                        Spacer(Modifier.height(24.dp))
                        // Small native ad that draws shimmerPlaceholder until the loader supplies
                        // content.
                        NativeAdView(
                            nativeAdLoader = nativeAdLoader,
                            size = NativeAdSize.Small,
                            backgroundColor = MaterialTheme.colorScheme.background,
                            placeholder = shimmerPlaceholder,
                        )
                    }
                }
            }

            OnlineUsersCount(
                usersCount = usersOnlineCount.value,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 10.dp, top = 10.dp)
            )
        }

        // Constrained to the parent's bottom with the same halfHeight, so both halves together
        // fill the parent's full height.
        val cameraPreviewModifier = with(scope) { Modifier.constrainAs(cameraPreview, { bottom.linkTo(parent.bottom) }) }
            .height(halfHeight)

        Box(
            cameraPreviewModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The preview is drawn first so the scrim and controls declared after it cover it.
            cameraCapture.PreviewView(Modifier.fillMaxSize())

            // The scrim and the chat rule below both depend on isSessionClosed, so they appear and
            // disappear together.
            if (isSessionClosed) {
                BlackScrim(Modifier.fillMaxSize())
            }
            // Controllers (e.g. start, stop, next, copy id)
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (isSessionClosed) {
                    ShortTextChatRule(modifier = Modifier.padding(horizontal = 10.dp))
                }

                // Each callback is built by a factory from the component; the start action also
                // receives the ad timer, context and interstitial holder, and the buttons receive
                // the current sessionState value.
                ControlButtons(
                    modifier = Modifier.fillMaxWidth(),
                    onToggleCamera = switchCameraAction(component),
                    onStartClick = startAction(
                        adTimer,
                        localContext,
                        component,
                        admobInterstitial
                    ),
                    onStopClick = stopAction(component),
                    sessionState = sessionState.value,
                )
            }
        }
        // The only shown caller passes an empty lambda, so nothing happens here today even when
        // the hash differs.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}

/**
 * The chat screen's two halves, the partner's above and the camera preview with the controls
 * below, each half as high as the half of the screen.
 */
@Composable
fun BoxWithConstraintsScope.VideoChatScreenContent(
    isRemoteUserAvailable: Boolean,
    sessionState: VideoChatComponent.RandomSessionState,
    context: Context,
    component: VideoChatComponent,
    remoteVideoPlayer: Option<VideoPlayer>,
    isSearchingForAnotherUser: Boolean,
    nativeAdLoader: NativeAdLoader,
    onlineUsersCount: Int,
    cameraCapture: CameraCapture,
    isRemoteUserDisconnected: Boolean,
    adRemainingGetter: AdTimer,
    admobInterstitialHolder: MutableState<AdMobInterstitial?>,
) {
    // Wrapping the changing arguments in State lets the class read the latest values through
    // .value when it composes.
    val sessionStateState = rememberUpdatedState(sessionState)
    val remoteVideoPlayerState = rememberUpdatedState(remoteVideoPlayer)
    val onlineUsersCountState = rememberUpdatedState(onlineUsersCount)
    // Each half gets half of the available height, for example 400 dp each when maxHeight is 800
    // dp.
    val halfHeight = maxHeight / 2
    ConstraintLayout(Modifier.fillMaxSize()) {
        // Built and invoked at once with the trailing (), because the scope, this, exists only
        // inside the ConstraintLayout lambda.
        VideoChatConstraintLayoutContent(
            scope = this,
            onHelpersChanged = {},
            halfHeight = halfHeight,
            isSessionOpen = isRemoteUserAvailable,
            sessionState = sessionStateState,
            localContext = context,
            component = component,
            remoteVideoPlayer = remoteVideoPlayerState,
            isSearchingUser = isSearchingForAnotherUser,
            nativeAdLoader = nativeAdLoader,
            usersOnlineCount = onlineUsersCountState,
            cameraCapture = cameraCapture,
            isSessionClosed = isRemoteUserDisconnected,
            adTimer = adRemainingGetter,
            admobInterstitial = admobInterstitialHolder,
        )()
    }
}
