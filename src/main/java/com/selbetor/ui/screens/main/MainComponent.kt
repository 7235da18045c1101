package com.selbetor.ui.screens.main

import android.os.Parcelable

import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

interface MainComponent {

    val stack: Value<ChildStack<ChildConfig, Child>>

    sealed class Child {
        data class PermissionsScreen(val component: PermissionsComponent) : Child()

        data class VideoChatScreen(val component: com.selbetor.ui.screens.videochat.VideoChatComponent) : Child()
    }

    /**
     * Configs are Parcelable and Serializable so the navigation stack can be saved and restored; VideoChatScreen
     * keeps its userId across restoration.
     */
    @Serializable
    sealed class ChildConfig : Parcelable {

        @Parcelize
        @Serializable
        data object PermissionsScreen : ChildConfig()

        @Parcelize
        @Serializable
        data class VideoChatScreen(val userId: String) : ChildConfig()
    }
}
