/*
 * Single-method callback, so callers can supply it as a lambda.
 */
package com.selbetor

fun interface PermissionRequester {
    fun requestDeniedPermissions()
}
