/*
 * Gives access to UserSharedPreferences without callers knowing where it comes from.
 */
package com.selbetor.provider

import com.selbetor.UserSharedPreferences

interface UserSharedPrefsProvider {
    fun provide(): UserSharedPreferences
}
