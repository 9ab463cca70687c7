package com.lorreria.ziti.ui.calendar

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.calendar.HuangLiDetailViewModel
import com.lorreria.ziti.theme.CalendarColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import com.lorreria.ziti.ui.common.ZitiOtherPageEnterEffect
import com.lorreria.ziti.ui.common.ZitiTopBar

/**
 * 黄历详情页：信息卡 + 宜忌 + 详情字段。
 */
@Composable
fun HuangLiDetailScreen(
    year: Int,
    month0: Int,
    day: Int,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keys the enter effect on the requested date, so a page for a different year, month0 or day
    // gets its own key string.
    ZitiOtherPageEnterEffect("huangli_${year}-${month0}-${day}")
    val context = LocalContext.current
    val app = context.applicationContext as Application
    // The factory receives the Application and the date, and is consulted only when no
    // HuangLiDetailViewModel exists yet for the current ViewModelStoreOwner; an existing instance
    // is reused as is.
    val viewModel: HuangLiDetailViewModel = viewModel(
        factory = HuangLiDetailViewModel.factory(app, year, month0, day),
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new uiState value
    // recomposes the screen through this delegate.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(CalendarColors.pageBg)
            .statusBarsPadding(),
    ) {
        // The top bar sits outside the loading branch, so the title and back action stay available
        // while data loads.
        ZitiTopBar(title = "黄历", onBack = onBack)

        if (state.loading) {
            // weight(1f) gives the box all the height left under the top bar, so the spinner is
            // centred in that remaining space rather than the whole screen.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = CalendarColors.brandCrimson)
            }
        } else {
            // Once loading is false, the whole body scrolls as one column, and spacedBy puts a
            // 10dp gap between every card, the feed slot and the detail fields.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The same rounded shape is used for clip, background and border, so the fill and
                // outline share corners; padding comes last to inset only the text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(ZitiDimens.cornerSm))
                        .background(CalendarColors.cardWarm)
                        .border(
                            1.dp,
                            CalendarColors.divider,
                            RoundedCornerShape(ZitiDimens.cornerSm),
                        )
                        .padding(16.dp),
                ) {
                    Text(
                        state.solarLine,
                        color = CalendarColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        state.lunarLine,
                        color = CalendarColors.brandCrimson,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // A blank gan-zhi line is skipped together with its spacer, so no empty 4dp
                    // gap is left in the card.
                    if (state.ganZhiLine.isNotBlank()) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            state.ganZhiLine,
                            color = CalendarColors.textSecondary,
                            fontSize = 16.sp,
                        )
                    }
                    // Same rule as above: the solar-term row and its spacer appear only when the
                    // term is not blank, with a fixed label prefix.
                    if (state.solarTerm.isNotBlank()) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "节气：${state.solarTerm}",
                            color = CalendarColors.textHint,
                            fontSize = 15.sp,
                        )
                    }
                }

                // Top alignment lets the two boxes keep their own heights when one list of
                // activities wraps onto more lines than the other.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Equal weights split the row width in half between the good and the bad box.
                    DetailYiJi(Modifier.weight(1f), label = "宜", text = state.yi, good = true)
                    DetailYiJi(Modifier.weight(1f), label = "忌", text = state.ji, good = false)
                }

                ZitiOtherFeedSlot()
                // Each field becomes its own bordered card in this fixed order; the value is shown
                // as given, without a blank check.
                DetailField("冲煞", state.chong)
                DetailField("胎神", state.taishen)
                DetailField("建除", state.jianShen)
                DetailField("五行", state.wuxing)
                DetailField("星宿", state.xingxiu)
                DetailField("彭祖百忌", state.pengZu)
                // Extra space after the last card so it does not end flush with the bottom of the
                // scroll area.
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * The flag good picks the soft background, the circle colour and the caption, so both boxes share
 * one layout and differ only by this switch.
 */
@Composable
private fun DetailYiJi(
    modifier: Modifier,
    label: String,
    text: String,
    good: Boolean,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(if (good) CalendarColors.yiSoft else CalendarColors.jiSoft)
            .padding(12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 24dp circle holding the single-character label in white, filled with the brand
            // colour for good and with the ji colour otherwise.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(if (good) CalendarColors.brandCrimson else CalendarColors.ji),
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.size(8.dp))
            Text(
                text = if (good) "今日宜" else "今日忌",
                color = CalendarColors.textSecondary,
                fontSize = 16.sp,
            )
        }
        Spacer(Modifier.height(8.dp))
        // The activity text wraps freely with a 24sp line height, which sets how tall the box
        // grows.
        Text(
            text = text,
            color = CalendarColors.textPrimary,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
    }
}

/**
 * A label above a value on the same warm, bordered, rounded card style as the info card, with 12dp
 * padding instead of 16dp.
 */
@Composable
private fun DetailField(label: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(CalendarColors.cardWarm)
            .border(1.dp, CalendarColors.divider, RoundedCornerShape(ZitiDimens.cornerSm))
            .padding(12.dp),
    ) {
        Text(label, color = CalendarColors.textHint, fontSize = 14.sp)
        Spacer(Modifier.height(4.dp))
        // The larger size and line height keep long multi-line values readable, with the label
        // muted above them.
        Text(value, color = CalendarColors.textPrimary, fontSize = 17.sp, lineHeight = 24.sp)
    }
}
