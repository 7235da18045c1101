package com.selbetor.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.arkivanov.decompose.extensions.compose.jetpack.stack.Children
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.selbetor.ui.ExitDialogBottomSheet
import com.selbetor.ui.localNativeAdLoader
import com.selbetor.ui.screens.loading.LoadingContent
import com.selbetor.ui.screens.main.MainContent
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import online.selvovik.ads.loader.NativeAdLoader

@Composable
fun RootContent(
    modifier: Modifier = Modifier,
    component: RootComponent
) {
    val openExitDialog by component.openExitDialog.subscribeAsState()
    val context = LocalContext.current
    // Held here rather than inside the main screen so the loader outlives child switches. It stays
    // null until the main screen has been composed, so the exit sheet receives null before that.
    var nativeAdLoader: NativeAdLoader? by remember { mutableStateOf<NativeAdLoader?>(null) }
    Children(stack = component.stack, modifier = modifier) {
        when (val child = it.instance) {
            is RootComponent.Child.LoadingScreen -> LoadingContent(child.component)
            is RootComponent.Child.MainScreen -> {
                // Prepare the exit-dialog native ad once the main screen is shown
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this runs when the main screen enters composition, not on
                    // recomposition; each re-entry builds a new loader.
                    val adKey = Firebase.remoteConfig.getString("NativeAdOnExit")
                    nativeAdLoader =
                        NativeAdLoader(context, adKey)
                }
                MainContent(child.component)
            }

            else -> {}
        }
    }


    // Placed outside Children so the sheet overlays whichever child is active.
    CompositionLocalProvider(
        localNativeAdLoader provides nativeAdLoader
    ) {
        ExitDialogBottomSheet(
            isOpen = openExitDialog,
            onDismiss = component::onExitDialogDismiss,
            onRate = component::onExitConfirm,
            onCancel = component::onExitDialogDismiss
        )
    }
}
