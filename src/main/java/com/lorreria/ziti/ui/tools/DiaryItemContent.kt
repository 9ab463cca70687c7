/*
 * Renders one diary entry as a card inside a lazy list item. The card shows the recorded time,
 * then each block in order as text or as an image loaded from a local file, and ends with a delete
 * link. DiaryDeleteAction captures the view model and the entry, so pressing the link removes that
 * entry by id.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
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

private class DiaryItemContent(
    private val items: List<DiaryEntry>,
    private val viewModel: ToolsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val diary = items[index]
        ToolCard {
            TimeLabel(diary.recordedAt)
            Spacer(Modifier.height(6.dp))
            diary.blocks.forEach { block ->
                when (block.type) {
                    DiaryBlockType.Text ->
                        Text(
                            block.text,
                            color = ZitiColors.textPrimary,
                            fontSize = 15.sp,
                        )

                    // The path is wrapped in File so the image loads from local storage, cropped
                    // to full width and 140dp high.
                    DiaryBlockType.Image ->
                        AsyncImage(
                            model = File(block.imagePath),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .height(140.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                        )
                }
                // Runs after every block, including the last, so a 6dp gap also sits before the
                // delete link.
                Spacer(Modifier.height(6.dp))
            }
            DeleteLink(DiaryDeleteAction(viewModel = viewModel, entry = diary))
        }
    }
}

private class DiaryDeleteAction(
    private val viewModel: ToolsViewModel,
    private val entry: DiaryEntry,
) : () -> Unit {
    override fun invoke() {
        // Only the captured entry's id is passed; the view model does the removal.
        viewModel.removeDiary(entry.id)
    }
}
