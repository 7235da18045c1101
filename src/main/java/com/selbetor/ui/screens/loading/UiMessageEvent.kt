package com.selbetor.ui.screens.loading

/**
 * A message the loading screen shows to the user.
 */
data class UiMessageEvent(val message: String)
