/*
 * Runs the main flow as a Decompose screen stack that starts on the permissions screen. Once
 * permissions are granted, it swaps that screen for the video chat screen for the given user.
 * Commands go through a private StackNavigation, and childFactory turns each config into its
 * screen component.
 */
package com.selbetor.ui.screens.main

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceCurrent
import com.arkivanov.decompose.value.Value
import com.selbetor.provider.AppContextProvider
import com.selbetor.provider.RandomChatServiceProvider
import com.selbetor.ui.screens.videochat.DefaultVideoChatComponent

class DefaultMainComponent(
    componentContext: ComponentContext,
    private val userId: String,
    private val randomChatServiceProvider: RandomChatServiceProvider,
    private val appContextProvider: AppContextProvider,
) : MainComponent, ComponentContext by componentContext {

    /**
     * Screens change only through commands sent here, which the stack below listens to.
     */
    private val navigation = StackNavigation<MainComponent.ChildConfig>()


    /**
     * Built on first read. The serializer lets the current configs be saved and restored when
     * state is recreated.
     */
    override val stack: Value<ChildStack<MainComponent.ChildConfig, MainComponent.Child>> by lazy {
        childStack(
            source = navigation,
            serializer = MainComponent.ChildConfig.serializer(),
            initialConfiguration = MainComponent.ChildConfig.PermissionsScreen,
            handleBackButton = true,
            childFactory = ::childFactory,
        )
    }

    private fun childFactory(
        childConfig: MainComponent.ChildConfig,
        componentContext: ComponentContext,
    ): MainComponent.Child {
        // replaceCurrent swaps the screen in place instead of pushing, so the stack keeps one
        // entry and back never leads to the permissions screen. Each video chat child gets its
        // service from the provider for userId when it is created.
        return when (childConfig) {
            is MainComponent.ChildConfig.PermissionsScreen -> MainComponent.Child.PermissionsScreen(
                component = PermissionsComponent(
                    componentContext = componentContext,
                    onPermissionsGranted = {
                        navigation.replaceCurrent(MainComponent.ChildConfig.VideoChatScreen(userId))
                    }
                )
            )

            is MainComponent.ChildConfig.VideoChatScreen -> MainComponent.Child.VideoChatScreen(
                component = DefaultVideoChatComponent(
                    componentContext = componentContext,
                    randomChatService = randomChatServiceProvider.provide(userId),
                    appContextProvider = appContextProvider
                )
            )
        }
    }

    companion object {
        private const val TAG = "DefaultMainComponent"
    }
}
