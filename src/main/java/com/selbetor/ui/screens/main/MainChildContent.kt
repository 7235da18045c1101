package com.selbetor.ui.screens.main

import androidx.compose.runtime.Composable
import com.arkivanov.decompose.Child
import com.selbetor.ui.screens.videochat.VideoChatScreen

// Renders the screen for each child of the main stack.
internal val mainChildContent: @Composable (Child.Created<out MainComponent.ChildConfig, out MainComponent.Child>) -> Unit =
    { created ->
        when (val component = created.instance) {
            is MainComponent.Child.PermissionsScreen -> PermissionsContent(component.component)
            is MainComponent.Child.VideoChatScreen -> VideoChatScreen(component = component.component)
        }
    }
