/*
 * A FlowCollector that shows every string it receives as a long toast in the given context.
 */
package com.selbetor.ui.screens.videochat

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each message of the chat component as a toast.
 */
internal class MessageCollector(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_LONG).show()
    }
}
