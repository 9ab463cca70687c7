/*
 * Renders a form that records one checklist entry, pairing a matter with an item, through
 * ToolsViewModel.addChecklistEntry. Both text fields live in remembered local state. The save
 * button checks them in order, matter first, trims them, saves, then clears only the item field so
 * several items can be logged under the same matter. Viewing, ticking and deleting happen on the
 * list screen reached through onOpenList.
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

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

@Composable
fun ChecklistToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    viewModel: ToolsViewModel = viewModel(),
) {
    val context = LocalContext.current
    // The matter is never cleared after a save, so it carries over to the next entry while this
    // screen stays composed.
    var matter by remember { mutableStateOf("") }
    var itemLabel by remember { mutableStateOf("") }
    ToolScaffold("物品清单", onBack, onOpenList) {
        ToolCard {
            SectionTitle("记一条")
            ToolField(matter, { matter = it }, "事项，如：出门、买菜")
            Spacer(Modifier.height(10.dp))
            ToolField(itemLabel, { itemLabel = it }, "物品，如：钥匙、药盒")
            Spacer(Modifier.height(12.dp))
            PrimaryButton(
                text = "保存",
                onClick = {
                    if (matter.isBlank()) {
                        Toast.makeText(context, "请填写事项", Toast.LENGTH_SHORT).show()
                        // Stops the click at the first failing check, so at most one toast shows
                        // and nothing is saved; whitespace-only input counts as empty.
                        return@PrimaryButton
                    }
                    if (itemLabel.isBlank()) {
                        Toast.makeText(context, "请填写物品", Toast.LENGTH_SHORT).show()
                        return@PrimaryButton
                    }
                    viewModel.addChecklistEntry(matter.trim(), itemLabel.trim())
                    itemLabel = ""
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text("查看、勾选、删除请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        ZitiOtherFeedSlot()
    }
}
