/*
 * Adds one fixed-height row of centered text per wheel value to a lazy list. The row whose value
 * equals selected is drawn larger, in semibold and in the primary text color. Every other row is
 * smaller and in a faded hint color.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.theme.ZitiColors

internal fun LazyListScope.wheelColumnRenderItems(
    items: List<Int>,
    selected: Int,
    padStart: Boolean,
    itemHeight: Dp,
    unit: String
) {
    items(
        count = items.size
    ) { index ->
        val item = items[index]
        // This matches by value, not by index, so duplicate values in items would all be
        // highlighted.
        val isSelected = item == selected
        // padStart only pads to two digits; for example, 7 becomes "07" and 123 stays "123". The
        // unit is then appended after the number.
        val text = if (padStart) item.toString().padStart(2, '0') else item.toString()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text + unit,
                color = if (isSelected) ZitiColors.textPrimary else ZitiColors.textHint.copy(alpha = 0.55f),
                fontSize = if (isSelected) 17.sp else 14.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
