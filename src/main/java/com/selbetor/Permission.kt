/*
 * Checks a fixed set of runtime permissions once and exposes the result as Compose state, paired
 * with a requester that asks only for the ones still denied. The launcher callback merges the
 * system's answer into that same state, so the caller reads the state, calls the requester, and
 * sees the state update after the permission dialog returns.
 */
package com.selbetor

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat

@Composable
fun permissionGrantState(
    permissions: Array<String>,
): Pair<State<PermissionsDetails>, PermissionRequester> {
    val context = LocalContext.current

    val permissionGrantState = remember {
        // Each permission maps to its grant flag; e.g. CAMERA granted and RECORD_AUDIO not gives
        // isAllGranted false, granted [CAMERA], denied [RECORD_AUDIO].
        val permissionsStatus = permissions.toList().associateWith {
            ActivityCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        mutableStateOf(
            PermissionsDetails(
                permissionsStatus.values.all { it },
                permissionsStatus.filterValues { it }.keys.toTypedArray(),
                permissionsStatus.filterValues { !it }.keys.toTypedArray()
            )
        )
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The latest request covers only what was denied; what was already granted stays granted.
        val status = permissionGrantState.value.grantedPermissions.associateWith { true } + it
        // In map addition the right side wins, so entries in the result replace earlier ones; e.g.
        // granted {CAMERA} plus {RECORD_AUDIO=false} stays not all granted.
        permissionGrantState.value = PermissionsDetails(
            status.values.all { it },
            status.filterValues { it }.keys.toTypedArray(),
            status.filterValues { !it }.keys.toTypedArray()
        )
    }

    val permissionRequester = remember {
        // Remembered once, but it reads the state at call time, so each launch uses the current
        // denied list.
        PermissionRequester {
            launcher.launch(permissionGrantState.value.deniedPermissions)
        }
    }

    return Pair(permissionGrantState, permissionRequester)
}
