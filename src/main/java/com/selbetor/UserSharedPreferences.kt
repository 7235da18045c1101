/*
 * Persists a single user id in app-private shared preferences under fixed keys. getUserId returns
 * null until an id is saved.
 */
package com.selbetor

import android.content.Context
import android.content.SharedPreferences

class UserSharedPreferences(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    fun saveUserId(id: String) {
        // apply writes to disk asynchronously, but getUserId sees the new value at once.
        sharedPreferences.edit()
            .putString(PREF_USER_ID, id)
            .apply()
    }

    fun getUserId(): String? {
        return sharedPreferences.getString(PREF_USER_ID, null)
    }

    companion object {
        const val PREF_NAME = "user_preferences"
        const val PREF_USER_ID = "user_id"
    }
}
