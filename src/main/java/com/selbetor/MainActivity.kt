/*
 * Builds the root component with providers, then renders it under the app theme. The providers
 * create gRPC-backed services, the shared preferences wrapper and the application context. Both
 * gRPC channels are lazy: each is built from Settings on first use and shared by every service the
 * providers make. onDestroy shuts the channels down.
 */
package com.selbetor

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.arkivanov.decompose.defaultComponentContext
import com.selbetor.provider.AppContextProvider
import com.selbetor.provider.GenIdServiceProvider
import com.selbetor.provider.RandomChatServiceProvider
import com.selbetor.provider.UserSharedPrefsProvider
import com.selbetor.ui.screens.RootComponent
import com.selbetor.ui.screens.RootContent
import com.selbetor.ui.theme.AppTheme
import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder

class MainActivity : ComponentActivity() {
    /**
     * channel("chat") reads chat.host and chat.port from Settings; the first service that uses it
     * builds it.
     */
    private val chatChannel by lazy { channel("chat") }
    private val identityChannel by lazy { channel("identity") }
    lateinit var rootComponent: RootComponent
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootComponent = RootComponent(
            componentContext = defaultComponentContext(),
            randomChatServiceProvider = object : RandomChatServiceProvider {
                // Each call makes a new service for the given user over the one shared chat
                // channel.
                override fun provide(userId: String) = RandomChatService(chatChannel, userId)
            },
            genIdServiceProvider = object : GenIdServiceProvider {
                override fun provide() = GenIdService(identityChannel)
            },
            sharedPreferencesProvider = object : UserSharedPrefsProvider {
                override fun provide() = UserSharedPreferences(applicationContext)
            },
            applicationContextProvider = object : AppContextProvider {
                override fun provide(): Context = applicationContext
            },
            hostActivity = this
        )
        setContent {
            AppTheme { RootContent(component = rootComponent) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow cancels calls in flight instead of waiting for them to finish.
        chatChannel.shutdownNow()
        identityChannel.shutdownNow()
    }

    private fun channel(server: String): ManagedChannel =
        ManagedChannelBuilder.forAddress(Settings["$server.host"], Settings.int("$server.port"))
            .usePlaintext()
            .build()
}
