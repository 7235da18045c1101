/*
 * Hands out a GenIdService so callers don't need to know how it's obtained.
 */
package com.selbetor.provider

import com.selbetor.GenIdService

interface GenIdServiceProvider {
    fun provide(): GenIdService
}
