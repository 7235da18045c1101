/*
 * Holds the default-network state as a StateFlow. The state is seeded from activeNetwork at
 * construction, then set by a default-network callback registered in init. The companion keeps a
 * single instance; init must run before get, which otherwise throws IllegalStateException.
 */
package com.selbetor.netmonitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the device's default network; created once at start-up by init.
 */
class NetworkMonitor private constructor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Seeded before the callback exists, so collectors see a value even if no callback ever fires.
     */
    private val _networkState = MutableStateFlow<NetworkState>(
        if (connectivityManager.activeNetwork != null) NetworkState.NetworkAvailable else NetworkState.NetworkLost
    )
    val networkState: StateFlow<NetworkState> = _networkState

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _networkState.value = NetworkState.NetworkAvailable
            }

            override fun onLost(network: Network) {
                _networkState.value = NetworkState.NetworkLost
            }
        })
    }

    sealed class NetworkState {
        data object NetworkAvailable : NetworkState()
        data object NetworkLost : NetworkState()
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        fun init(context: Context) {
            // Keeping the application context means the monitor holds no Activity; a second init
            // replaces the instance.
            instance = NetworkMonitor(context.applicationContext)
        }

        fun get(): NetworkMonitor = checkNotNull(instance) { "NetworkMonitor.init was not called" }
    }
}
