/*
 * The building blocks every tool page shares: the page scaffold (top bar with back and an optional
 * "查看列表" action, padded content column, and a feed slot at the bottom of list pages, which pass
 * a feedKey), the white card, section titles, the text field, the empty-state hint and the small
 * time label. The scaffold does not scroll: of the form pages only Diary and Trend scroll their own
 * Column, and list pages use a LazyColumn.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import com.lorreria.ziti.ui.common.ZitiTopBar

/** 工具页骨架：顶部栏（返回 + 右上角「查看列表」）+ 内容；列表页带 [feedKey] 时底部放信息流位。 */
@Composable
fun ToolScaffold(
    title: String,
    onBack: () -> Unit,
    onOpenList: (() -> Unit)? = null,
    feedKey: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .statusBarsPadding(),
    ) {
        ZitiTopBar(
            title = title,
            onBack = onBack,
            actions = if (onOpenList != null) {
                {
                    TextButton(onClick = onOpenList) {
                        Text("查看列表", color = ZitiColors.primary, fontSize = 15.sp)
                    }
                }
            } else {
                null
            },
        )
        // weight(1f) leaves the feed slot below the content on screen even when a list is long.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            content = content,
        )
        // One slot per list page, keyed so that two list pages never share its view.
        if (feedKey != null) key(feedKey) { ZitiOtherFeedSlot() }
    }
}

/** 白色圆角卡片 */
@Composable
fun ToolCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.corner))
            .background(ZitiColors.cardBg)
            .padding(14.dp),
        content = content,
    )
}

/** 卡片内小标题 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(bottom = 8.dp),
        color = ZitiColors.textPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** 输入框：占位文字在框内 */
@Composable
fun ToolField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder, color = ZitiColors.textHint, fontSize = 15.sp) },
        singleLine = singleLine,
        // A multi-line field starts three lines high, so a diary paragraph has room.
        minLines = if (singleLine) 1 else 3,
        textStyle = TextStyle(color = ZitiColors.textPrimary, fontSize = 16.sp),
        shape = RoundedCornerShape(ZitiDimens.cornerSm),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = ZitiColors.primary,
            unfocusedBorderColor = ZitiColors.divider,
        ),
    )
}

/** 空态文案 */
@Composable
fun EmptyHint(text: String) {
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        color = ZitiColors.textHint,
        fontSize = 14.sp,
    )
}

/** 记录时间等小字 */
@Composable
fun TimeLabel(text: String) {
    Text(text, color = ZitiColors.textSecondary, fontSize = 13.sp)
}
