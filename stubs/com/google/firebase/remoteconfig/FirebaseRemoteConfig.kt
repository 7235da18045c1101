// Replacement of Firebase Remote Config (not served by the registry). A fetch reads key=value pairs
// from the plain file that the setting remote.config.file names (relative to the working
// directory); activation makes them the current values. Every fetch reads the file: a local file
// needs no minimum fetch interval, so the settings are only kept.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.selbetor.Settings
import java.io.File
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    @Volatile
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // Settings are only stored here, while the SDK throttles fetches by the minimum interval.
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Answers true when the fetched values differ from the current ones (and are now current),
     * false when nothing changed; fails when the file can't be read. Listeners added without an
     * executor run on the main thread.
     */
    fun fetchAndActivate(): Task<Boolean> {
        // Reads the file on the caller's thread and completes before returning, while the SDK
        // fetches over the network in the background.
        val source = TaskCompletionSource<Boolean>()
        try {
            source.setResult(activate(fetch()))
        } catch (e: IOException) {
            source.setException(e)
        }
        return source.task
    }

    fun getString(key: String): String = active[key] ?: ""

    fun getLong(key: String): Long = active[key]?.trim()?.toLongOrNull() ?: 0L

    private fun fetch(): Map<String, String> {
        val file = File(Settings["remote.config.file"])
        val properties = Properties()
        file.reader(Charsets.UTF_8).use { properties.load(it) }
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    @Synchronized
    private fun activate(fetched: Map<String, String>): Boolean {
        if (fetched == active) return false
        active = fetched
        return true
    }

    companion object {
        /** The one instance both forms of `Firebase.remoteConfig` answer. */
        internal val instance = FirebaseRemoteConfig()
    }
}
