/*
 * Exposes a Decompose component whose only action forwards a permissions-granted event to a
 * callback its creator supplies.
 */
package com.selbetor.ui.screens.main

import com.arkivanov.decompose.ComponentContext

class PermissionsComponent(
    componentContext: ComponentContext,
    private val onPermissionsGranted: () -> Unit,
) : ComponentContext by componentContext {

    fun onPermissionsGranted() {
        // The name resolves to the constructor lambda, so this calls the callback rather than
        // recursing into this method.
        onPermissionsGranted.invoke()
    }
}
