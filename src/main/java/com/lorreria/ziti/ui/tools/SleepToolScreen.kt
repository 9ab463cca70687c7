/*
 * Records one sleep period. Two date-time strings feed a remembered minute count, which is shown
 * formatted and, on save, stored as a SleepRecord through the view model's addSleep. All input
 * state is held with remember, so it survives recomposition but starts over when the screen leaves
 * composition.
 */
package com.lorreria.ziti.ui.tools

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.data.SleepRecord
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import java.util.Calendar

/** 睡眠时长：选择开始/结束睡觉时间（默认开始=8小时前同时分秒，结束=当前），自动计算 */
@Composable
fun SleepToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    model: ToolsViewModel = viewModel(),
) {
    val context = LocalContext.current
    var startAt by remember {
        mutableStateOf(formatFull(Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, -8)
            set(Calendar.SECOND, Calendar.getInstance().get(Calendar.SECOND))
        }.timeInMillis))
    }
    // nowFull runs only on first composition, so the end time does not advance while the screen
    // stays open.
    var endAt by remember { mutableStateOf(nowFull()) }
    var note by remember { mutableStateOf("") }
    // Recomputed only when either string changes. This same value is both shown and saved, so the
    // record's minutes always match the display.
    val minutes = remember(startAt, endAt) { minutesBetween(startAt, endAt) }

    // The trailing action opens the list, which the hint under the card refers to.
    ToolScaffold("睡眠时长", onBack, onOpenList = onOpenList) {
        ToolCard {
            SectionTitle("选择睡觉时间")
            DateTimePickerField("开始睡觉", startAt, { startAt = it })
            Spacer(Modifier.height(10.dp))
            DateTimePickerField("结束睡觉", endAt, { endAt = it })
            Spacer(Modifier.height(12.dp))
            Text("自动计算", color = ZitiColors.textSecondary, fontSize = 13.sp)
            Text(
                formatSleep(minutes),
                color = ZitiColors.primary, fontSize = 26.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(10.dp))
            ToolField(note, { note = it }, "备注（可选）")
            Spacer(Modifier.height(10.dp))
            // A successful save clears only the note. Both times stay as picked.
            PrimaryButton(
                "保存",
                onClick = {
                    if (minutes <= 0) {
                        // Zero counts as invalid too: equal start and end gives 0 minutes. Nothing
                        // is saved and the note is kept.
                        Toast.makeText(context, "结束时间要晚于开始时间", Toast.LENGTH_SHORT).show()
                        return@PrimaryButton
                    }
                    model.addSleep(
                        SleepRecord(ToolsRepository.newId(), startAt, endAt, minutes, note, nowFull()))
                    note = ""
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text("历史请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        // The feed slot sits below the card and hint, outside the form.
        ZitiOtherFeedSlot()
    }
}
