/*
 * Looks up settings by key, taking a system property first and the bundled properties file second;
 * a key found in neither throws IllegalStateException.
 */
package com.selbetor

import java.util.Properties

/**
 * The app's settings (server addresses, ports, the TURN user), read from settings.properties on
 * the class path; a system property of the same name overrides each.
 */
object Settings {
    private val file = Properties().apply {
        Settings::class.java.getResourceAsStream("/settings.properties")?.use { load(it) }
    }

    operator fun get(key: String): String =
        System.getProperty(key) ?: file.getProperty(key) ?: error("No setting named $key")

    /**
     * Throws NumberFormatException when the value is not a decimal integer.
     */
    fun int(key: String): Int = get(key).toInt()
}
