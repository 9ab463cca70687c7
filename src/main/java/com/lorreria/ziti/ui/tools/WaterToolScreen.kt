/*
 * Shows a form for logging one drink of water. The chosen time and amount live in remembered
 * state. The save button checks the amount, passes a new WaterRecord to the view model and clears
 * the form. A hint below points to the list screen for history.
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
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.data.WaterRecord
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

@Composable
fun WaterToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    viewModel: ToolsViewModel = viewModel(),
) {
    val context = LocalContext.current
    var recordedAt by remember { mutableStateOf(nowFull()) }
    var ml by remember { mutableStateOf("") }
    ToolScaffold("喝水记录", onBack, onOpenList) {
        ToolCard {
            SectionTitle("记下这一杯")
            DateTimePickerField("喝水时间", recordedAt, { recordedAt = it })
            Spacer(Modifier.height(10.dp))
            // Only digits are kept, so typing "2a50" stores "250" and the amount can never be
            // negative.
            ToolField(ml, { ml = it.filter(Char::isDigit) }, "喝水量（毫升）")
            Spacer(Modifier.height(10.dp))
            PrimaryButton("保存", {
                val n = ml.toIntOrNull()
                // An empty field, a value too big for Int, or "0" all fail here and show the
                // prompt instead of saving.
                if (n != null && n > 0) {
                    viewModel.addWater(WaterRecord(ToolsRepository.newId(), n, recordedAt))
                    ml = ""
                    // Resetting the time means the next cup starts from the current moment rather
                    // than the last saved one.
                    recordedAt = nowFull()
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                } else Toast.makeText(context, "请输入喝水量", Toast.LENGTH_SHORT).show()
            }, Modifier.fillMaxWidth())
        }
        Spacer(Modifier.height(8.dp))
        Text("历史请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        ZitiOtherFeedSlot()
    }
}
