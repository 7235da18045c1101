/*
 * Drives the app's top-level navigation with a Decompose child stack that starts on the loading
 * screen and, once loading reports a user id, swaps it for the main screen after an app-open ad is
 * shown, fails or is skipped. Back presses either pop the stack or raise a flag that opens an exit
 * dialog, and that dialog's callbacks clear the flag or finish the host activity. RootContent
 * renders whichever child is current, builds a native ad loader once the main screen appears, and
 * hands that loader to the exit bottom sheet through a composition local.
 */
package com.selbetor.ui.screens

import android.app.Activity
import android.os.Parcelable
import android.util.Log
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.replaceCurrent
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.backhandler.BackCallback
import com.selbetor.componentScope
import com.selbetor.globals.globalAppOpenFullScreenAd
import com.selbetor.provider.AppContextProvider
import com.selbetor.provider.GenIdServiceProvider
import com.selbetor.provider.RandomChatServiceProvider
import com.selbetor.provider.UserSharedPrefsProvider
import com.selbetor.ui.screens.loading.DefaultLoadingComponent
import com.selbetor.ui.screens.loading.LoadingComponent
import com.selbetor.ui.screens.main.DefaultMainComponent
import com.selbetor.ui.screens.main.MainComponent
import com.google.android.gms.ads.AdError
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import online.selvovik.ads.FullScreenAdManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.selbetor.ui.ExitDialogBottomSheet
import com.selbetor.ui.LocalNativeAdLoader
import com.selbetor.ui.screens.loading.LoadingContent
import com.selbetor.ui.screens.main.MainContent
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import online.selvovik.ads.loader.NativeAdLoader

/**
 * The Root Component that is the parent for the App.
 */
class RootComponent(
    componentContext: ComponentContext,
    private val randomChatServiceProvider: RandomChatServiceProvider,
    private val genIdServiceProvider: GenIdServiceProvider,
    private val sharedPreferencesProvider: UserSharedPrefsProvider,
    private val applicationContextProvider: AppContextProvider,
    private val hostActivity: Activity
): ComponentContext by componentContext {
    /**
     * Every screen change goes through this navigation source; the stack below only reflects what
     * is sent here.
     */
    private val navigation = StackNavigation<ChildConfig>()
    private val scope = componentScope()

    /**
     * Back handling is turned off here because the callback registered in init handles it. The
     * serializer lets the stack's configurations be saved and restored.
     */
    val stack: Value<ChildStack<ChildConfig, Child>> by lazy {
        childStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.LoadingScreen,
            handleBackButton = false,
            childFactory = ::childFactory,
        )
    }

    /**
     * Kept private and mutable so that only this component can open or close the exit dialog; the
     * UI observes the read-only view.
     */
    private val _openExitDialog = MutableValue(false)
    val openExitDialog: Value<Boolean> = _openExitDialog

    init {
        backHandler.register(object : BackCallback(){
            override fun onBack() {
                // Reading stack.value here builds the lazy stack if it does not exist yet. The
                // only forward move is replaceCurrent, so the stack holds a single item and a back
                // press opens the exit dialog instead of popping.
                if (stack.value.items.size > 1) {
                    navigation.pop()
                } else {
                    _openExitDialog.value = true
                }
            }
        })
    }

    /**
     * Builds a child for each configuration and passes on the child context that the stack
     * creates. The main screen receives the user id stored in its configuration.
     */
    private fun childFactory(config: ChildConfig, componentContext: ComponentContext): Child {
        return when(config) {
            is ChildConfig.LoadingScreen -> {
                Child.LoadingScreen(
                    component = DefaultLoadingComponent(
                        componentContext = componentContext,
                        genIdService = genIdServiceProvider.provide(),
                        userSharedPreferences = sharedPreferencesProvider.provide(),
                        onLoadingFinished = { userId ->
                            Log.i(TAG, "Loading finished")
                            scope.launch {
                                // The shared app-open ad is used only if it has been set; each of
                                // its three callbacks ends by moving to the main screen with the
                                // same user id.
                                globalAppOpenFullScreenAd?.showAd(
                                    activity = hostActivity,
                                    callback = object : FullScreenAdManager.Callback {
                                        override fun onAdDismissed() {
                                            gotoMainScreen(userId)
                                        }

                                        override fun onAdFailedToShow(error: AdError) {
                                            Log.e(TAG, "onAdFailedToShow: ${error}", )
                                            gotoMainScreen(userId)
                                        }

                                        override fun onAdUnavailable() {
                                            gotoMainScreen(userId)
                                            Log.d(TAG, "AppOpen ad is unavailable")
                                        }
                                    }
                                )

                                // When no ad object exists, no callback will ever fire, so
                                // navigation happens directly here.
                                if (globalAppOpenFullScreenAd == null) {
                                    gotoMainScreen(userId)
                                }
                            }
                        }
                    )
                )
            }
            is ChildConfig.MainScreen -> {
                Child.MainScreen(
                    component = DefaultMainComponent(
                        componentContext = componentContext,
                        userId = config.userId,
                        randomChatServiceProvider = randomChatServiceProvider,
                        appContextProvider = applicationContextProvider
                    )
                )
            }
        }
    }

    /**
     * Replacing rather than pushing removes the loading screen, so back cannot return to it. After
     * a restore, the main screen is rebuilt from its stored userId.
     */
    private fun gotoMainScreen(userId: String) {
        navigation.replaceCurrent(ChildConfig.MainScreen(userId = userId))
    }

    fun onExitDialogDismiss() {
        _openExitDialog.value = false
    }

    /**
     * Closing the activity is the only exit path; it runs after the user confirms in the exit
     * sheet.
     */
    fun onExitConfirm() {
        hostActivity.finish()
    }

    sealed class Child {
        data class LoadingScreen(val component: LoadingComponent): Child()
        data class MainScreen(val component: MainComponent): Child()
    }

    /**
     * Configurations are Parcelable and Serializable so the stack can be saved and restored. MainScreen keeps
     * userId so it can be rebuilt without rerunning loading.
     */
    @Parcelize
    @Serializable
    sealed class ChildConfig: Parcelable {
        /**
         * Each subtype needs its own annotation so the sealed serializer can encode it.
         */
        @Serializable
        data object LoadingScreen: ChildConfig()
        @Serializable
        data class MainScreen(val userId: String): ChildConfig()
    }

    companion object {
        const val TAG = "RootComponent"
    }
}

@Composable
fun RootContent(
    modifier: Modifier = Modifier,
    component: RootComponent
) {
    // Converts the component's Value into Compose state, so flipping the flag in the component
    // shows or hides the sheet.
    val openExitDialog by component.openExitDialog.subscribeAsState()
    val context = LocalContext.current
    // Stays null until the main screen's effect creates a loader, and is remembered so it survives
    // recomposition.
    var nativeAdLoader: NativeAdLoader? by remember { mutableStateOf<NativeAdLoader?>(null) }
    Children(stack = component.stack, modifier = modifier) {
        when (val child = it.instance) {
            is RootComponent.Child.LoadingScreen -> LoadingContent(child.component)
            is RootComponent.Child.MainScreen -> {
                // Prepare the exit-dialog native ad once the main screen is shown
                LaunchedEffect(Unit) {
                    // The ad unit key comes from Firebase Remote Config under "NativeAdOnExit".
                    // The effect's Unit key means it reruns only if the main child leaves
                    // composition and comes back.
                    val adKey = Firebase.remoteConfig.getString("NativeAdOnExit")
                    nativeAdLoader =
                        NativeAdLoader(context, adKey)
                }
                MainContent(child.component)
            }

            else -> {}
        }
    }


    // The exit sheet reads the loader through LocalNativeAdLoader, so before the main screen has
    // appeared it receives null.
    CompositionLocalProvider(
        LocalNativeAdLoader provides nativeAdLoader
    ) {
        // Dismissing and cancelling both clear the flag through the same method, while confirming
        // finishes the activity without resetting it.
        ExitDialogBottomSheet(
            enable = openExitDialog,
            onDismiss = component::onExitDialogDismiss,
            onExitConfirm = component::onExitConfirm,
            onExitCancel = component::onExitDialogDismiss
        )
    }
}
