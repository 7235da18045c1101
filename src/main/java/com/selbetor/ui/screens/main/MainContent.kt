/*
 * Renders the main component's child stack. For the permissions child, it asks for camera and
 * microphone access until both are granted, then tells the component.
 */
package com.selbetor.ui.screens.main

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.arkivanov.decompose.extensions.compose.stack.Children
import com.selbetor.permissionGrantState
import com.selbetor.ui.screens.videochat.VideoChatScreen

@Composable
fun MainContent(component: MainComponent) {
    // Only the active child of the stack is rendered here.
    Children(
        stack = component.stack,
        modifier = Modifier,
    ) { child ->
        when (val instance = child.instance) {
            is MainComponent.Child.PermissionsScreen -> PermissionsContent(instance.component)
            is MainComponent.Child.VideoChatScreen -> VideoChatScreen(component = instance.component)
        }
    }
}

@Composable
fun PermissionsContent(component: PermissionsComponent) {
    // Both permissions are required: one still denied keeps isAllGranted false.
    val (state, requester) = permissionGrantState(
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    )

    // Re-run whenever the grant state changes: each request's result is a new PermissionsDetails.
    LaunchedEffect(state.value) {
        // When everything is granted, onPermissionsGranted runs once per state change, including
        // on the first composition if access was already given.
        when {
            state.value.isAllGranted.not() -> {
                // While anything is denied, ask again for the denied permissions.
                requester.requestDeniedPermissions()
            }

            else -> component.onPermissionsGranted()
        }
    }
}
