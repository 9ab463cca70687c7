/*
 * Explains why a permission is asked while the system permission dialog is up. It is a popup at
 * the top of the window, drawn over the page (and next to the system dialog), that takes no focus
 * and no touches; the caller shows it only while the request is pending.
 */
package com.lorreria.ziti.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens

/** 权限用途说明（系统授权弹窗期间显示在顶部） */
@Composable
fun PermissionPurposeOverlay(text: String) {
    Popup(alignment = Alignment.TopCenter) {
        Text(
            text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(ZitiDimens.cornerSm))
                .background(ZitiColors.textPrimary.copy(alpha = 0.92f))
                .padding(14.dp),
            color = ZitiColors.cardBg,
            fontSize = 15.sp,
            lineHeight = 22.sp,
        )
    }
}
