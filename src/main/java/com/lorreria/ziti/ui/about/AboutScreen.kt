/*
 * Renders a static about page: a full-screen column on the page background, with a top bar that
 * forwards its back action to the caller's onBack, then an inset body of title, version line,
 * description and a feed slot. Nothing here holds state; the screen only passes onBack through and
 * triggers the enter effect with the key "about".
 */
package com.lorreria.ziti.ui.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import com.lorreria.ziti.ui.common.ZitiOtherPageEnterEffect
import com.lorreria.ziti.ui.common.ZitiTopBar

@Composable
fun AboutScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Called before the layout with the page key "about"; its behaviour belongs to
    // ZitiOtherPageEnterEffect.
    ZitiOtherPageEnterEffect("about")

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ZitiTopBar("关于App", onBack)

        // The 24dp padding applies only to this body column, so the top bar above keeps the full
        // width.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "字体放大器",
                color = ZitiColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "版本 1.0.0 (10000)",
                color = ZitiColors.textSecondary,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = "一款帮助您快速调节系统字体大小的工具。",
                color = ZitiColors.textSecondary,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )

            Spacer(Modifier.height(12.dp))
            // Placed last, after a 12dp gap, so the feed slot always follows the description text.
            ZitiOtherFeedSlot()
        }
    }
}
