/*
 * Builds a scrollable page of two rounded cards. The first shows two counts passed in by the
 * caller. The second lists tappable text rows whose taps go straight to the caller's callbacks.
 * The screen keeps no state of its own beyond the scroll position, so the counts and all
 * navigation belong to the caller. The private helpers below supply the card frame, the count
 * tiles, the clickable rows and the 1dp separators.
 */
package com.lorreria.ziti.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

@Composable
fun MineScreen(
    adjustCount: Int,
    activeDayCount: Int,
    onFeedback: () -> Unit,
    onPrivacy: () -> Unit,
    onAgreement: () -> Unit,
    onAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before verticalScroll, so it fills the whole viewport. Padding comes after
    // it, so the 16dp inset sits inside the scrolling content and moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SoftCard {
            Text(
                text = "使用情况",
                color = ZitiColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Both cells take weight(1f), so they split the row equally after the 8dp gap. For
            // example, a 300dp row gives (300 - 8) / 2 = 146dp per cell.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The count is shown through a plain string template, so zero or a negative Int
                // appears exactly as passed, with no formatting or bounds.
                StatCell(
                    label = "共调节",
                    value = "$adjustCount",
                    modifier = Modifier.weight(1f),
                )
                StatCell(
                    label = "共天数",
                    value = "$activeDayCount",
                    modifier = Modifier.weight(1f),
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        SoftCard {
            Text(
                text = "帮助与反馈",
                color = ZitiColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(4.dp))
            LinkRow("意见反馈", onFeedback)
            DividerLine()
            LinkRow("隐私政策", onPrivacy)
            // The ZitiOtherFeedSlot sits between the privacy and agreement rows. It has 8dp
            // spacers on each side and a divider only below it.
            Spacer(modifier = Modifier.height(8.dp))
            ZitiOtherFeedSlot()
            Spacer(modifier = Modifier.height(8.dp))
            DividerLine()
            LinkRow("用户协议", onAgreement)
            DividerLine()
            LinkRow("关于App", onAbout)
        }
        // This trailing spacer adds to the column's own 16dp bottom padding, giving 40dp of space
        // after the last card.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
private fun SoftCard(content: @Composable () -> Unit) {
    // Clip runs before background so the fill takes the rounded shape. The border reuses the same
    // shape so its edge lines up with the clip. Padding comes last so content stays inside the
    // border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.corner))
            .background(ZitiColors.cardBg)
            .border(1.dp, ZitiColors.divider, RoundedCornerShape(ZitiDimens.corner))
            .padding(14.dp),
    ) {
        content()
    }
}

@Composable
private fun StatCell(label: String, value: String, modifier: Modifier = Modifier) {
    // The caller's modifier, which carries the weight, is applied first. The horizontal padding is
    // only 2dp so the label has the most width before it is cut short.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(ZitiColors.primarySoft)
            .padding(horizontal = 2.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = value,
            color = ZitiColors.primaryDark,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The label is held to one ellipsized line. A long label in a narrow cell is cut rather
        // than wrapped, which keeps the tile's height set by the two fixed font sizes.
        Text(
            text = label,
            color = ZitiColors.textSecondary,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun LinkRow(title: String, onClick: () -> Unit) {
    // Clickable is applied before padding, so the 14dp above and below the title is part of the
    // touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = ZitiColors.textPrimary, fontSize = 17.sp)
    }
}

@Composable
private fun DividerLine() {
    // The Box has no content, so its size comes only from the modifiers: full width and 1dp tall,
    // filled with the divider colour.
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(ZitiColors.divider),
    )
}
