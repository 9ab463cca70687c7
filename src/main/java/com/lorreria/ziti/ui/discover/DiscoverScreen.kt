/*
 * Builds the Discover screen as one scrolling list: a pulsing magnifier entry, a static banner,
 * then one row per entry of FontScaleSpec.SIZE_CARDS, with a fixed slot after the 180% row. The
 * screen keeps no state of its own. The caller passes the current scalePercent and the applying
 * flag, and each row compares its own percent with scalePercent to decide whether it is selected.
 * Taps go back up only through onApplyPercent, carrying the row's percent, and through
 * onOpenMagnifier, so the rows change only when the caller passes new values.
 */
package com.lorreria.ziti.ui.discover

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.FontScaleSpec
import com.lorreria.ziti.data.SizeCard
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens

@Composable
fun DiscoverScreen(
    scalePercent: Int,
    applying: Boolean,
    onApplyPercent: (Int) -> Unit,
    onOpenMagnifier: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets is applied
    // before the full-size fill and the page background.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The two banners have no keys and always sit at the top in this order, ahead of every
        // size card.
        item { MagnifierEntryBanner(onOpenMagnifier) }
        item { HomeBanner() }
        // Each card row is keyed by its percent, so percents in SIZE_CARDS must be unique;
        // LazyColumn rejects duplicate keys. Keys also let a row keep its place in the list when
        // the list is rebuilt.
        FontScaleSpec.SIZE_CARDS.forEach { card ->
            item(key = card.percent) {
                SizeCardRow(
                    card = card,
                    selected = scalePercent == card.percent,
                    applying = applying,
                    onUse = { onApplyPercent(card.percent) }
                )
            }
            // The slot is added only while iterating, right after the card whose percent is
            // exactly 180. If no card has that percent, the slot never appears. Its string key
            // cannot clash with the Int keys of the card rows.
            if (card.percent == 180) {
                // 在 180% 卡片之后插入的固定槽位
                item(key = "home_feed_after_180") { HomeAdSlot.HomeFeedAfter180() }
            }
        }
    }
}

@Composable
private fun MagnifierEntryBanner(onOpen: () -> Unit) {
    // All three values come from one infinite transition and use the same 520 ms reversing tween,
    // so they stay in step. The button grows from 1 to 1.12 while both colours move to their
    // targets, then everything returns, for a full cycle of 1040 ms.
    val infinite = rememberInfiniteTransition(label = "magnifierOpenBlink")
    val scale by infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(520, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "openBtnScale"
    )
    val bg by infinite.animateColor(
        initialValue = Color.White,
        targetValue = Color(0xFFFFF176),
        animationSpec = infiniteRepeatable(
            animation = tween(520, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "openBtnBg"
    )
    val textColor by infinite.animateColor(
        initialValue = Color(0xFF2F80ED),
        targetValue = Color(0xFFC62828),
        animationSpec = infiniteRepeatable(
            animation = tween(520, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "openBtnText"
    )

    // The whole banner is clickable, not just the 打开 chip, so a tap anywhere calls onOpen. Padding
    // comes after clickable, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFF2F80ED), Color(0xFF56CCF2))
                )
            )
            .clickable(onClick = onOpen)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.22f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Rounded.Search,
                contentDescription = "放大镜",
                modifier = Modifier.size(34.dp),
                tint = Color.White
            )
        }
        Spacer(Modifier.width(14.dp))
        // With weight 1f the text column takes all width left after the icon box and spacer, which
        // pushes the 打开 chip to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "放大镜",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "对准文字，立刻放大查看",
                color = Color.White.copy(alpha = 0.92f),
                fontSize = 16.sp
            )
        }
        // Scale is applied before clip and background, so the rounded background pulses together
        // with the text. It is a drawing transform, so the chip's layout size stays the same and
        // the row does not reflow on each frame.
        Text(
            "打开",
            modifier = Modifier
                .scale(scale)
                .clip(RoundedCornerShape(20.dp))
                .background(bg)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun HomeBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(
                Brush.horizontalGradient(
                    listOf(ZitiColors.bannerStart, ZitiColors.bannerEnd)
                )
            )
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Column {
            Text(
                "字体调大看得更清",
                color = ZitiColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )
            Spacer(Modifier.size(6.dp))
            Text(
                "点「使用」，马上变大字",
                color = ZitiColors.textSecondary,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        }
    }
}

/**
 * 首页「尺寸推荐」条：左信息、右横向「使用」按钮。
 *
 * 「使用」区域：
 * - 可点性只取决于 `applying`：应用中时 [clickable] 为 disabled。
 * - `selected`：**chip 底 + 主色字**显示「使用中」；**应用中**→ 原地菊花。
 */
@Composable
private fun SizeCardRow(
    card: SizeCard,
    selected: Boolean,
    applying: Boolean,
    onUse: () -> Unit
) {
    val shape = RoundedCornerShape(ZitiDimens.cornerSm)
    // The preview size is 17sp scaled by the card's percent, then clamped to the range 15 to 28.
    // For example, 100% gives 17sp, 80% gives 13.6 and rises to 15, and 180% gives 30.6 and drops
    // to 28. The clamp keeps extreme cards readable in one line.
    val previewSp = (card.percent * 17f / 100f).coerceIn(15f, 28f).sp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(ZitiColors.cardBg)
            .border(
                1.dp,
                if (selected) ZitiColors.primary else ZitiColors.divider,
                shape
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    card.name,
                    color = ZitiColors.textPrimary,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    "${card.percent}%",
                    color = ZitiColors.textHint,
                    fontSize = 15.sp
                )
            }
            Spacer(Modifier.size(4.dp))
            // The sample text uses the clamped previewSp and is cut to one line with an ellipsis,
            // so a large preview never makes the row taller.
            Text(
                card.multiple,
                color = ZitiColors.textPrimary,
                fontSize = previewSp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(Modifier.width(8.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(
                    when {
                        // The colours swap between the two states. A selected row gets the soft
                        // background with primary-coloured text, and every other row gets a
                        // primary background with card-coloured text, as set again at the Text
                        // below.
                        selected -> ZitiColors.primarySoft
                        else -> ZitiColors.primary
                    }
                )
                .clickable(enabled = !applying, onClick = onUse)
                .padding(horizontal = 16.dp, vertical = 9.dp),
            contentAlignment = Alignment.Center
        ) {
            // While applying, every row's button is disabled, but only the row whose percent
            // equals scalePercent swaps its label for the spinner. The other rows keep showing 使用.
            if (applying && selected) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = ZitiColors.primary,
                    strokeWidth = 2.dp
                )
            } else {
                val label = if (selected) "使用中" else "使用"
                Text(
                    label,
                    color = if (selected) ZitiColors.primary else ZitiColors.cardBg,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
