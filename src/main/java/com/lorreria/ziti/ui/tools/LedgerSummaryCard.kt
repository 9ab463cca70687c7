/*
 * The ledger's totals card: income and expense summed over all entries, side by side, in yuan
 * with two decimals.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.theme.ZitiColors
import java.util.Locale

/** 账本合计：收入 / 支出 */
@Composable
internal fun ColumnScope.ledgerSummaryCard(income: Double, expense: Double) {
    SectionTitle("收支合计")
    // Both totals get weight 1f, so each takes half the row's width however long its amount text
    // is.
    Row(Modifier.fillMaxWidth()) {
        // Only income uses the primary color; expense keeps the plain text color.
        LedgerTotal("收入", income, ZitiColors.primary, Modifier.weight(1f))
        LedgerTotal("支出", expense, ZitiColors.textPrimary, Modifier.weight(1f))
    }
}

/**
 * One total: a small grey label set above its amount in bold.
 */
@Composable
private fun LedgerTotal(label: String, yuan: Double, color: Color, modifier: Modifier) {
    Column(modifier) {
        Text(label, color = ZitiColors.textSecondary, fontSize = 13.sp)
        // formatYuan rounds to two decimals with a dot whatever the device locale, so 12.5 reads
        // "12.50 元" and 3 reads "3.00 元".
        Text(formatYuan(yuan) + " 元", color = color, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    }
}

/** 金额两位小数，例：12.5 → 12.50 */
internal fun formatYuan(yuan: Double): String = String.format(Locale.US, "%.2f", yuan)
