/*
 * The main shell's bottom bar: one cell per MainTab in declaration order, each an icon over its
 * title, tinted primary when selected. Every tap goes to onSelect, including a tap on the tab that
 * is already selected, so the caller decides what a reselect means.
 */
package com.lorreria.ziti.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.MainTab
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens

/** 底部五个 Tab */
@Composable
fun ZitiBottomBar(selected: MainTab, onSelect: (MainTab) -> Unit, modifier: Modifier = Modifier) {
    // The bar has a fixed height and the card background, and every cell takes weight 1f. With
    // MainTab's five entries, each tab gets one fifth of the width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(ZitiDimens.tabHeight)
            .background(ZitiColors.cardBg),
    ) {
        MainTab.entries.forEach { tab ->
            val tint = if (tab == selected) ZitiColors.primary else ZitiColors.textHint
            // fillMaxHeight together with clickable makes the whole column the tap target,
            // spanning the bar's full height rather than only the icon and label.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onSelect(tab) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon has no content description; the title text under it is what names the
                // tab.
                Icon(tab.icon(), contentDescription = null, tint = tint, modifier = Modifier.size(ZitiDimens.tabIcon))
                Text(tab.title, color = tint, fontSize = 12.sp)
            }
        }
    }
}

/**
 * This when is an expression with no else branch, so a new MainTab entry will not compile until it
 * is given an icon here.
 */
private fun MainTab.icon(): ImageVector = when (this) {
    MainTab.Discover -> Icons.Outlined.Home
    MainTab.Calendar -> Icons.Outlined.DateRange
    MainTab.Weather -> Icons.Outlined.WbSunny
    MainTab.Tools -> Icons.Outlined.Build
    MainTab.Mine -> Icons.Outlined.Person
}
