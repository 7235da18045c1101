/*
 * Defines the loading screen contract and its Compose UI. The screen starts loading once, then
 * shows each message event as a long toast while a spinner and a label sit centered on a black
 * background.
 */
package com.selbetor.ui.screens.loading

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

interface LoadingComponent {
    val uiMessageEvent: SharedFlow<UiMessageEvent>
    fun loading(context: Context)
}

@Composable
fun LoadingContent(component: LoadingComponent) {
    val context = LocalContext.current
    // Keyed on Unit, the effect runs once while it stays in composition. loading returns right
    // after launching its own work, and collect then suspends here, so toasts keep appearing until
    // the effect leaves composition.
    LaunchedEffect(Unit) {
        component.loading(context)
        component.uiMessageEvent.collect { event ->
            Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
        }
    }

    Scaffold {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.Black),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            Text("Loading...")
        }
    }
}
