/*
 * Tells the user why a permission is wanted before the system asks for it: a dialog with the
 * given title and body, a confirm button that goes on to the permission and a dismiss button.
 * Tapping outside or pressing back counts as dismiss.
 */
package com.lorreria.ziti.ui.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.lorreria.ziti.theme.ZitiColors

/** 权限用途说明弹窗（在系统授权之前展示） */
@Composable
fun PermissionPurposeNotice(
    title: String,
    body: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(body, color = ZitiColors.textSecondary) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText, color = ZitiColors.textSecondary) } },
        containerColor = ZitiColors.cardBg,
    )
}
