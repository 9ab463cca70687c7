/*
 * Builds a ledger entry form inside a column, bound to four MutableState holders owned by the
 * caller. Each control reads its holder's value and writes edits straight back, so the caller's
 * state is the only copy of the draft entry. Saving hands the current strings and flag to
 * ToolsViewModel.saveExpense, then clears the draft.
 */
package com.lorreria.ziti.ui.tools

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorreria.ziti.ui.common.PrimaryButton

/**
 * Private and declared on ColumnScope, so it can only be called from inside a Column in this file.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.LedgerToolScreenCardContent(
    recordedAt: MutableState<String>,
    income: MutableState<Boolean>,
    title: MutableState<String>,
    amount: MutableState<String>,
    context: Context,
    viewModel: ToolsViewModel,
) {
        SectionTitle("记一笔")

        // 记录时间
        DateTimePickerField(
            label = "记录时间",
            value = recordedAt.value,
            onValueChange = { v -> recordedAt.value = v }
        )
        Spacer(Modifier.height(8.dp))

        // 类型：支出 / 收入
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both chips derive from the single income flag, so exactly one is always selected;
            // false means expense.
            FilterChip(
                selected = !income.value,
                onClick = { income.value = false },
                label = { Text("支出") }
            )
            FilterChip(
                selected = income.value,
                onClick = { income.value = true },
                label = { Text("收入") }
            )
        }
        Spacer(Modifier.height(8.dp))

        ToolField(title.value, { v -> title.value = v }, "说明，如：买菜")
        Spacer(Modifier.height(8.dp))
        // Amount stays raw text here; it reaches saveExpense as a string without being parsed.
        ToolField(amount.value, { v -> amount.value = v }, "金额（元）")

        Spacer(Modifier.height(10.dp))
        PrimaryButton("保存", {
            viewModel.saveExpense(
                amountStr = amount.value,
                titleStr = title.value,
                isIncome = income.value,
                recordedAt = recordedAt.value,
                context = context
            )
            // Clearing runs right after the call returns, whatever saveExpense did with the input,
            // and returns the type to expense.
            amount.value = ""
            title.value = ""
            income.value = false
            // 保留 recordedAt
        }, modifier = Modifier.fillMaxWidth())
    
}

/** 账本表单：调用方持有各字段的值与 setter，表单本身即 [LedgerToolScreenCardContent]。 */
@Composable
internal fun ColumnScope.ledgerFormCard(
    recordedAt: String,
    onRecordedAtChange: (String) -> Unit,
    income: Boolean,
    onIncomeChange: (Boolean) -> Unit,
    title: String,
    onTitleChange: (String) -> Unit,
    amountText: String,
    onAmountTextChange: (String) -> Unit,
    context: Context,
    viewModel: ToolsViewModel,
) = LedgerToolScreenCardContent(
    FieldState(recordedAt, onRecordedAtChange),
    FieldState(income, onIncomeChange),
    FieldState(title, onTitleChange),
    FieldState(amountText, onAmountTextChange),
    context,
    viewModel,
)

/** A MutableState view of a caller's value and setter: reads give the value, writes call the setter. */
private class FieldState<T>(private val current: T, private val setter: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = current
        set(v) = setter(v)

    override fun component1(): T = current
    override fun component2(): (T) -> Unit = setter
}
