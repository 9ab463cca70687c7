/*
 * Holds a reusable composable row-scope lambda that draws the 帮助 label in the primary theme colour
 * at 13sp.
 */
package com.lorreria.ziti.ui.shell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.lorreria.ziti.theme.ZitiColors

internal val helpButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "帮助",
        color = ZitiColors.primary,
        fontSize = 13.sp,
    )
}
