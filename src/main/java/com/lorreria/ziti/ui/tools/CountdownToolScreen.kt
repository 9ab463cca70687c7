/*
 * Collects a countdown name and a minute-precision target time in remembered Compose state and, on
 * save, hands a new CountdownItem to the shared ToolsViewModel. Saved records are shown on a
 * separate page reached through onOpenList in the scaffold. Saving checks the name, builds the
 * item, then resets only the name field.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.data.CountdownItem
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

/** 倒数日：添加重要日子，记录列表由 [onOpenList] 另页查看。 */
@Composable
fun CountdownToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    model: ToolsViewModel = viewModel(),
) {
    val ctx = LocalContext.current
    var title by remember { mutableStateOf("") }
    // Starts at the current time formatted to the minute. Save never resets it, so the next entry
    // defaults to the time chosen before.
    var targetAt by remember { mutableStateOf(formatToMinute(System.currentTimeMillis())) }

    ToolScaffold("倒数日", onBack, onOpenList) {
        ToolCard {
            SectionTitle("添加重要日子")
            ToolField(title, { title = it }, "名称，如：体检日")
            Spacer(Modifier.height(10.dp))
            DateTimePickerField(
                "目标时间（选到分）",
                targetAt,
                { targetAt = it },
                true,
            )
            Spacer(Modifier.height(10.dp))
            PrimaryButton(
                "保存",
                {
                    // isBlank rejects empty or whitespace-only names such as "  ", so a stored
                    // title is never empty after trim.
                    if (title.isBlank()) {
                        Toast.makeText(ctx, "请填写名称", Toast.LENGTH_SHORT).show()
                        return@PrimaryButton
                    }
                    // Fields are passed by position: a fresh id, the trimmed name, the picked
                    // target string and the save time from nowFull.
                    model.addCountdown(CountdownItem(ToolsRepository.newId(), title.trim(), targetAt, nowFull()))
                    title = ""
                    Toast.makeText(ctx, "已保存", Toast.LENGTH_SHORT).show()
                },
                Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            "记录列表请点右上角「查看列表」",
            color = ZitiColors.textHint,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(8.dp))
        ZitiOtherFeedSlot()
    }
}
