/*
 * Shows the tools tab as a short heading followed by a two-column scrolling grid with one card per
 * ToolId entry, in declaration order. Each card shows an icon, a title and a subtitle. A tap only
 * reports the chosen ToolId through onOpenTool, so the caller decides what opening a tool means.
 * toolIcon picks each entry's icon, and ZitiColors supplies all colours.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.LocalDrink
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.ToolId
import com.lorreria.ziti.theme.ZitiColors

/** 工具 Tab：2 列网格 */
@Composable
fun ToolsScreen(onOpenTool: (ToolId) -> Unit, modifier: Modifier = Modifier) {
    // Background comes before padding in the modifier chain, so the page colour also fills the
    // 12dp and 8dp padded margins.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "日常常用，点开就能记录",
            color = ZitiColors.textSecondary,
            fontSize = 15.sp
        )
        Spacer(Modifier.height(10.dp))
        // The Column itself does not scroll, so the grid gets a bounded height (the space left
        // below the heading) and does its own scrolling.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Enum names are unique, so they make stable keys. With eight entries the grid lays
            // out four full rows.
            items(ToolId.entries, key = { it.name }) { tool ->
                ToolGridItem(tool) { onOpenTool(tool) }
            }
        }
    }
}

@Composable
private fun ToolGridItem(id: ToolId, onClick: () -> Unit) {
    // The click goes through the modifier handed to ToolCard. Its lambda comes from ToolsScreen,
    // where it already captures the tool.
    ToolCard(modifier = Modifier.clickable(onClick = onClick)) {
        // The icon is decorative and has no description, because the title text below gives the
        // card its readable label.
        Icon(
            imageVector = toolIcon(id),
            contentDescription = null,
            tint = ZitiColors.primary,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        Text(
            text = id.title,
            color = ZitiColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(4.dp))
        // Subtitles longer than two lines are cut off, which keeps cards in the same row close in
        // height.
        Text(
            text = id.subtitle,
            color = ZitiColors.textHint,
            fontSize = 14.sp,
            maxLines = 2
        )
    }
}

/**
 * The when has no else branch, so adding a ToolId entry will not compile until it gets an icon
 * here.
 */
private fun toolIcon(tool: ToolId): ImageVector =
    when (tool) {
        ToolId.Countdown -> Icons.Outlined.Event
        ToolId.Checklist -> Icons.Outlined.Checklist
        ToolId.Health -> Icons.Outlined.FavoriteBorder
        ToolId.Trend -> Icons.Outlined.ShowChart
        ToolId.Ledger -> Icons.Outlined.AccountBalanceWallet
        ToolId.Water -> Icons.Outlined.LocalDrink
        ToolId.Diary -> Icons.Outlined.MenuBook
        ToolId.Sleep -> Icons.Outlined.Bedtime
    }
