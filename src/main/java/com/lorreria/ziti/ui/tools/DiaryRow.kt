/*
 * The body of one diary card: the recorded time, then each block in order, text as text and an
 * image loaded from its local file, cropped to full width.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.lorreria.ziti.data.DiaryBlockType
import com.lorreria.ziti.data.DiaryEntry
import com.lorreria.ziti.theme.ZitiColors
import java.io.File

/** 一篇日记：时间 + 图文块 */
@Composable
internal fun DiaryRow(entry: DiaryEntry) {
    TimeLabel(entry.recordedAt)
    Spacer(Modifier.height(6.dp))
    entry.blocks.forEach { block ->
        when (block.type) {
            DiaryBlockType.Text -> Text(block.text, color = ZitiColors.textPrimary, fontSize = 15.sp)
            DiaryBlockType.Image -> AsyncImage(
                model = File(block.imagePath),
                contentDescription = "日记照片",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )
        }
        Spacer(Modifier.height(6.dp))
    }
}
