/*
 * Shows an exit confirmation in a modal bottom sheet. ExitDialogBottomSheet composes the sheet
 * only while enable is true and pushes it fully open, and ExitDialog draws the prompt, an optional
 * native ad and the Cancel and Exit buttons. The ad appears only when an enclosing provider sets
 * LocalNativeAdLoader, whose default is null. The buttons only call the caller's callbacks, so
 * closing the sheet after a choice relies on the caller setting enable to false.
 */
package com.selbetor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selbetor.ui.theme.AppTheme

import online.selvovik.ads.NativeAdSize
import online.selvovik.ads.NativeAdView
import online.selvovik.ads.loader.NativeAdLoader

/**
 * A swipe down or a tap on the scrim reports through onDismiss, and the sheet leaves composition
 * only when the caller then sets enable to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExitDialogBottomSheet(
    enable: Boolean,
    onDismiss: () -> Unit,
    onExitConfirm: () -> Unit = {},
    onExitCancel: () -> Unit = {}
) {
    if (enable) {
        // With the half-height stop skipped, the sheet is either hidden or fully expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            contentWindowInsets = { WindowInsets.navigationBars }
        ) {
            ExitDialog(onExitConfirm = onExitConfirm, onExitCancel = onExitCancel)
        }
        // The Unit key makes this run once each time the sheet enters composition, so every
        // re-enable expands it again.
        LaunchedEffect(Unit) {
            sheetState.expand()
        }
    }
}

// Loader for the exit dialog's native ad; when none is provided the ad is not shown.
val LocalNativeAdLoader = compositionLocalOf<NativeAdLoader?> { null }

@Composable
fun ExitDialog(
    onExitConfirm: () -> Unit = {},
    onExitCancel: () -> Unit = {}
) {
    // The loader is read from the enclosing composition, and null means the ad slot is left out.
    val loader = LocalNativeAdLoader.current
    Surface(color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Column(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Do you really want to exit?",
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Without an ad, the two 8dp spacers stack into a 16dp gap between the prompt and the
            // buttons.
            if (loader != null){
                NativeAdView(nativeAdLoader = loader, size = NativeAdSize.Medium, backgroundColor = MaterialTheme.colorScheme.background) { }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // At 70% width with SpaceBetween, Cancel sits at the left end and Exit at the right
            // end of a band that the column centres.
            Row(
                modifier = Modifier.fillMaxWidth(.7f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onExitCancel) { Text("Cancel") }
                Button(onClick = onExitConfirm) { Text("Exit") }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(
    name = "Exit Dialog Bottom Sheet",
    heightDp = 300,
)
/**
 * The preview shows only the dialog body, not the sheet, and provides no loader, so no ad is
 * drawn.
 */
@Composable
private fun ExitDialogPreview() {
    AppTheme (false, false){
        ExitDialog()
    }
}
