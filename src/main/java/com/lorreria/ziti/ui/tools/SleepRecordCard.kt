/*
 * The body of one sleep record card: the duration, the start and end times, the note when there
 * is one, and a delete link that removes the record by id through ToolsViewModel.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.SleepRecord
import com.lorreria.ziti.theme.ZitiColors

/** 睡眠记录卡片内容 */
@Composable
internal fun SleepRecordCard(record: SleepRecord, viewModel: ToolsViewModel) {
    Text(formatSleep(record.minutes), color = ZitiColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    TimeLabel("开始：" + record.startAt)
    TimeLabel("结束：" + record.endAt)
    if (record.note.isNotBlank()) {
        Text(record.note, color = ZitiColors.textSecondary, fontSize = 13.sp)
    }
    DeleteLink { viewModel.removeSleep(record.id) }
}
