/*
 * Returns a RandomChatService for the given userId; each implementation decides how.
 */
package com.selbetor.provider

import com.selbetor.RandomChatService

interface RandomChatServiceProvider {
    fun provide(userId: String): RandomChatService
}
