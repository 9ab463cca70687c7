/*
 * Shows the ledger tool. It reads the entries from the view model's flow, sums income and expense
 * into a summary card, and hosts an entry form whose fields live in remembered state here.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Spacer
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

@Composable
fun LedgerToolScreen(onBack: () -> Unit, onOpenList: () -> Unit, model: ToolsViewModel = viewModel()) {
    val context = LocalContext.current
    // The screen recomposes whenever the ledger flow emits, and the totals below are recomputed
    // each time.
    val ledger by model.ledger.collectAsStateWithLifecycle()
    var title by remember { mutableStateOf("") }
    var amountText by remember { mutableStateOf("") }
    var income by remember { mutableStateOf(false) }
    // nowFull() runs once, on first composition, and the value is kept until the form changes it.
    var recordedAt by remember { mutableStateOf(nowFull()) }

    // 收入与支出分别合计，明细去「查看列表」页看
    val monthIncome = ledger.filter { it.income }.sumOf { it.amountYuan }
    val monthExpense = ledger.filter { !it.income }.sumOf { it.amountYuan }

    ToolScaffold("账本", onBack, onOpenList) {
        ToolCard { ledgerSummaryCard(monthIncome, monthExpense) }
        Spacer(Modifier.height(8.dp))
        ToolCard {
            // Each value is passed with its setter, so the form changes the state held here.
            ledgerFormCard(
                recordedAt, { recordedAt = it },
                income, { income = it },
                title, { title = it },
                amountText, { amountText = it },
                context, model
            )
        }
        Spacer(Modifier.height(8.dp))
        Text("明细请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        ZitiOtherFeedSlot()
    }
}
