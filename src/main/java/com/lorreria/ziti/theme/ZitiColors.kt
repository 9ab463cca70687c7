/*
 * Holds the app-wide palette: ZitiTheme maps primary, primaryDark, pageBg, cardBg and textPrimary
 * into its Material scheme, while the remaining members stay outside that scheme.
 */
package com.lorreria.ziti.theme

import androidx.compose.ui.graphics.Color

object ZitiColors {
    val primary = Color(0xFF3B8CFF)
    val primaryDark = Color(0xFF2A74E0)
    val primarySoft = Color(0xFFE8F2FF)

    val cardBg = Color(0xFFFFFFFF)
    val divider = Color(0xFFE3EEF9)

    val textPrimary = Color(0xFF1F2D3D)
    val textSecondary = Color(0xFF6B7C8F)
    val textHint = Color(0xFF9AABBC)

    val pageBg = Color(0xFFF3F8FE)

    /** 顶部栏浅底 */
    val topBarBg = Color(0xFFFFFFFF)

    /** 沉浸 Banner 渐变 */
    val bannerStart = Color(0xFFD7EBFF)
    val bannerEnd = Color(0xFFEEF6FF)

    /** 「使用」按钮底 */
    val useBtn = Color(0xFF3B8CFF)
}
