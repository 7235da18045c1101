/*
 * Holds one permission check; defaults mean nothing is granted.
 */
package com.selbetor

class PermissionsDetails(
    val isAllGranted: Boolean = false,
    val grantedPermissions: Array<String> = emptyArray(),
    val deniedPermissions: Array<String> = emptyArray()
)
