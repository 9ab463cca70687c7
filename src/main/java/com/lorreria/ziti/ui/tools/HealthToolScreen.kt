package com.lorreria.ziti.ui.tools

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.data.HealthKind
import com.lorreria.ziti.data.HealthRecord
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

/** 每日记录：血压/血糖 */
@Composable
fun HealthToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    viewModel: ToolsViewModel = viewModel()
) {
    // The context is captured during composition because the Toast calls inside the click lambda
    // run outside composition and cannot read LocalContext there.
    val context = LocalContext.current
    // All form state is held with remember, so it survives recomposition but is dropped when the
    // screen leaves composition or the configuration changes; the record type starts as blood
    // pressure.
    var kind by remember { mutableStateOf(HealthKind.BloodPressure) }
    // Readings are kept as text so a field can be empty, and they are converted to numbers only
    // when the user saves.
    var sys by remember { mutableStateOf("") }
    var dia by remember { mutableStateOf("") }
    var sugar by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    var recordedAt by remember { mutableStateOf(nowFull()) }

    ToolScaffold(title = "每日记录", onBack = onBack, onOpenList = onOpenList) {
        ToolCard {
            SectionTitle("记一笔")
            DateTimePickerField(label = "记录时间", value = recordedAt, onValueChange = { recordedAt = it })
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                FilterChip(
                    selected = kind == HealthKind.BloodPressure,
                    onClick = { kind = HealthKind.BloodPressure },
                    label = { Text("血压") }
                )
                FilterChip(
                    selected = kind == HealthKind.BloodSugar,
                    onClick = { kind = HealthKind.BloodSugar },
                    label = { Text("血糖") }
                )
            }
            Spacer(Modifier.height(8.dp))
            // Switching the kind only swaps which fields are shown; values typed for the other
            // kind stay in state but are ignored, because saving branches on kind.
            if (kind == HealthKind.BloodPressure) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    ToolField(
                        value = sys,
                        onValueChange = { sys = it.filter { c -> c.isDigit() } },
                        placeholder = "高压",
                        modifier = Modifier.weight(1f)
                    )
                    ToolField(
                        value = dia,
                        onValueChange = { dia = it.filter { c -> c.isDigit() } },
                        placeholder = "低压",
                        modifier = Modifier.weight(1f)
                    )
                }
            } else {
                // Digits and dots pass the filter, so "5.6.2" is accepted while typing, but
                // toFloatOrNull rejects it on save and the prompt is shown.
                ToolField(value = sugar, onValueChange = { sugar = it.filter { c -> c.isDigit() || c == '.' } }, placeholder = "血糖 mmol/L")
            }
            Spacer(Modifier.height(8.dp))
            ToolField(value = note, onValueChange = { note = it }, placeholder = "备注（可选）")
            Spacer(Modifier.height(10.dp))
            PrimaryButton(
                text = "保存",
                onClick = {
                    val record = when (kind) {
                        HealthKind.BloodPressure -> {
                            val systolic = sys.toIntOrNull(); val diastolic = dia.toIntOrNull()
                            // return@PrimaryButton leaves only the click lambda, so nothing is
                            // saved and the inputs are kept when either pressure value is missing.
                            if (systolic == null || diastolic == null) { Toast.makeText(context, "请填写高压和低压", Toast.LENGTH_SHORT).show(); return@PrimaryButton }
                            // Blood pressure records carry both integers and a null sugar value,
                            // while sugar records below carry null pressures, so each record holds
                            // only one kind of reading.
                            HealthRecord(ToolsRepository.newId(), kind, recordedAt, systolic, diastolic, null, note)
                        }
                        HealthKind.BloodSugar -> {
                            // For example, "5.6" gives 5.6f, while "." or an empty field gives
                            // null.
                            val sugarValue = sugar.toFloatOrNull()
                            if (sugarValue == null) { Toast.makeText(context, "请填写血糖数值", Toast.LENGTH_SHORT).show(); return@PrimaryButton }
                            HealthRecord(ToolsRepository.newId(), kind, recordedAt, null, null, sugarValue, note)
                        }
                    }
                    viewModel.addHealth(record)
                    sys = ""; dia = ""; sugar = ""; note = ""; recordedAt = nowFull()
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(8.dp))
        Text("历史记录请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)

        Spacer(Modifier.height(8.dp))
        // The feed slot sits below the hint, after the form card.
        ZitiOtherFeedSlot()
    }
}
