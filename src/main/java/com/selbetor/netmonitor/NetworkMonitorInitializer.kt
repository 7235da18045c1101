/*
 * Sets up the network monitor as an App Startup component: create calls init with the context,
 * logs a debug line and returns get's instance, with no dependencies declared.
 */
package com.selbetor.netmonitor

import android.content.Context
import android.util.Log
import androidx.startup.Initializer

class NetworkMonitorInitializer : Initializer<NetworkMonitor> {
    override fun create(context: Context): NetworkMonitor {

        // Initialize the NetworkMonitor instance
        NetworkMonitor.init(context)

        Log.d(NetworkMonitorInitializer::class.simpleName, "Network monitor initialized")

        return NetworkMonitor.get()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
