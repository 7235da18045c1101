package com.selbetor.ui.screens.videochat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.selbetor.R
import com.selbetor.ui.Shimmer

// ── Shimmer placeholder filling the available space ──────────────────────────
internal var lambda1: @Composable () -> Unit = @Composable {
    // The placeholder takes all space its parent allows.
    Shimmer(Modifier.fillMaxSize())
}

// ── Camera switch icon ───────────────────────────────────────────────────────
internal var lambda2: @Composable () -> Unit = @Composable {
    // A null contentDescription marks the icon as decorative, so screen readers announce nothing
    // for it.
    Icon(painterResource(R.drawable.baseline_cameraswitch_24), contentDescription = null)
}
