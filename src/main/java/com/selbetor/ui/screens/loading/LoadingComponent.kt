package com.selbetor.ui.screens.loading

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow

/**
 * Starts loading; status and error text arrive through uiMessageEvent.
 */
interface LoadingComponent {
    val uiMessageEvent: SharedFlow<UiMessageEvent>
    fun loading(context: Context)
}
