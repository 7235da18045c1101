/*
 * Abstracts where callers get a Context; each implementation decides which one.
 */
package com.selbetor.provider

import android.content.Context

interface AppContextProvider {

    fun provide(): Context
}
