/*
 * Defines the app typography by overriding only bodyLarge, so every other Material 3 text style
 * keeps its library default wherever ZitiTheme applies.
 */
package com.lorreria.ziti.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val typography = Typography(
    bodyLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
        fontFamily = FontFamily.Default
    )
)
