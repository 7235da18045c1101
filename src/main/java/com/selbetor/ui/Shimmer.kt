/*
 * Draws an empty box in the surface-variant color whose alpha pulses between 0.3 and 0.8, so its
 * size comes only from the modifier the caller passes.
 */
package com.selbetor.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * A pulsing placeholder shown while content loads.
 */
@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    // tween(800) with Reverse goes from 0.3 to 0.8 in 800 ms and back in 800 ms, a 1.6 s cycle.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.3f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer"
    )
    Box(modifier.alpha(alpha).background(MaterialTheme.colorScheme.surfaceVariant))
}
