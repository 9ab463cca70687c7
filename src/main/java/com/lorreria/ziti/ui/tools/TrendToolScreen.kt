/*
 * Charts up to fourteen recent values of one measure the user picks with chips. Health, water and
 * sleep lists are collected from ToolsViewModel, and the chosen TrendSource is kept in local
 * remembered state. Whenever a list or the choice changes, they are turned into a list of floats.
 * The last value feeds a headline card, and the whole list goes to SimpleLineChart with a label
 * that matches the source.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.data.HealthKind
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

@Composable
fun TrendToolScreen(
    onBack: () -> Unit,
    viewModel: ToolsViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each delegate recomposes the
    // screen when its list changes.
    val health by viewModel.health.collectAsStateWithLifecycle()
    val water by viewModel.water.collectAsStateWithLifecycle()
    val sleep by viewModel.sleep.collectAsStateWithLifecycle()

    // Starts on systolic; the choice survives recomposition but resets once the screen leaves
    // composition.
    var source by remember { mutableStateOf(TrendSource.Systolic) }

    // Recomputed only when one of the four keys changes. Every branch keeps oldest-to-newest
    // order, so the last element is the newest value. For water, entries are grouped by dayKeyOf,
    // ordered by key through toSortedMap, summed per day, and only then cut to fourteen days, so
    // 250 ml and 300 ml on one day become a single 550.
    val points: List<Float> = remember(health, water, sleep, source) {
        when (source) {
            // Records without the value are dropped before takeLast, so the fourteen are usable
            // readings and the !! cannot hit null. For example, 20 pressure records with 3 lacking
            // systolic leave 17, and the newest 14 are kept.
            TrendSource.Systolic -> health
                .filter { it.kind == HealthKind.BloodPressure && it.systolic != null }
                .sortedBy { it.recordedAt }
                .takeLast(14)
                .map { it.systolic!!.toFloat() }
            TrendSource.Diastolic -> health
                .filter { it.kind == HealthKind.BloodPressure && it.diastolic != null }
                .sortedBy { it.recordedAt }
                .takeLast(14)
                .map { it.diastolic!!.toFloat() }
            TrendSource.Sugar -> health
                .filter { it.kind == HealthKind.BloodSugar && it.sugar != null }
                .sortedBy { it.recordedAt }
                .takeLast(14)
                .map { it.sugar!!.toFloat() }
            // Daily totals, ordered by day key
            TrendSource.Water -> water
                .groupBy { dayKeyOf(it.recordedAt) }
                .toSortedMap()
                .values
                .map { day -> day.sumOf { it.ml }.toFloat() }
                .takeLast(14)
            // Sleep is not filtered or summed per day: each record is one point, and 450 minutes
            // becomes 7.5 hours.
            TrendSource.SleepHours -> sleep
                .sortedBy { it.recordedAt }
                .takeLast(14)
                .map { it.minutes / 60f }
        }
    }

    // Null when the selected series is empty, which hides the headline card.
    val latest = points.lastOrNull()
    val label = when (source) {
        TrendSource.Systolic -> "血压高压（最近14条）"
        TrendSource.Diastolic -> "血压低压（最近14条）"
        TrendSource.Sugar -> "血糖（最近14条）"
        TrendSource.Water -> "每日喝水合计 ml"
        TrendSource.SleepHours -> "睡眠小时"
    }

    ToolScaffold(title = "数值趋势", onBack = onBack) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            ToolCard {
                SectionTitle("看哪一项")
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Tapping a chip sets source, which is a remember key, so points and label are
                    // rebuilt on the next composition.
                    listOf(
                        TrendSource.Systolic to "高压",
                        TrendSource.Diastolic to "低压",
                        TrendSource.Sugar to "血糖",
                    ).forEach { (s, text) ->
                        FilterChip(selected = source == s, onClick = { source = s }, label = { Text(text) })
                    }
                }
                Spacer(Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    listOf(
                        TrendSource.Water to "喝水",
                        TrendSource.SleepHours to "睡眠",
                    ).forEach { (s, text) ->
                        FilterChip(selected = source == s, onClick = { source = s }, label = { Text(text) })
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            ZitiOtherFeedSlot()
            Spacer(Modifier.height(10.dp))

            if (latest != null) {
                ToolCard {
                    Text("最近一次", color = ZitiColors.textSecondary, fontSize = 13.sp)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = when (source) {
                            // Water and pressure are truncated by toInt, so 549.9 shows as 549.
                            // Sleep and sugar keep one decimal through String.format, which uses
                            // the default locale.
                            TrendSource.Water -> "${latest.toInt()} ml"
                            TrendSource.SleepHours -> "%.1f 小时".format(latest)
                            TrendSource.Sugar -> "%.1f".format(latest)
                            else -> "${latest.toInt()}"
                        },
                        color = ZitiColors.primary,
                        fontSize = 28.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
            }

            // The chart is called even when points is empty; only the headline card depends on
            // there being data.
            ToolCard {
                SectionTitle(label)
                SimpleLineChart(
                    points = points,
                    gridColor = ZitiColors.divider,
                    lineColor = ZitiColors.primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .semantics { contentDescription = "$label，共${points.size}个点" },
                )
            }
        }
    }
}
