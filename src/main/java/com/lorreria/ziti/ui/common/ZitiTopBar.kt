/*
 * The shared top bar of secondary pages and the Mine tab: a back arrow when onBack is given, the
 * title, and trailing actions pushed to the end when given.
 */
package com.lorreria.ziti.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens

/** 顶部栏：返回 + 标题 + 右侧操作 */
@Composable
fun ZitiTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    // The bar has a fixed height and 4 dp of horizontal padding, and its children are centred
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ZitiDimens.topBarHeight)
            .background(ZitiColors.topBarBg)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When there is no back action, a 12 dp spacer takes the button's place. The title then
        // starts 4 + 12 = 16 dp from the edge.
        if (onBack != null) {
            // The AutoMirrored arrow flips in right-to-left layouts, so it always points toward
            // the start edge.
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    tint = ZitiColors.textPrimary,
                )
            }
        } else {
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) makes the title take all the width left after the back slot and the actions,
        // which puts the actions at the end. A long title is cut to one line with an ellipsis, so
        // it never pushes the actions away.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = ZitiColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Actions are composed straight into the Row, so several of them lay out side by side
        // after the title. A null value adds nothing.
        actions?.invoke()
    }
}
