/*
 * Wraps content in MaterialTheme using a single light color scheme built from ZitiColors and the
 * shared typography, with no dark variant.
 */
package com.lorreria.ziti.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * onPrimary reuses cardBg, so content drawn on primary-colored surfaces always matches the card
 * background.
 */
private val LightScheme = lightColorScheme(
    primary = ZitiColors.primary,
    onPrimary = ZitiColors.cardBg,
    secondary = ZitiColors.primaryDark,
    background = ZitiColors.pageBg,
    onBackground = ZitiColors.textPrimary,
    surface = ZitiColors.cardBg,
    onSurface = ZitiColors.textPrimary
)

@Composable
fun ZitiTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightScheme,
        typography = typography,
        content = content
    )
}
