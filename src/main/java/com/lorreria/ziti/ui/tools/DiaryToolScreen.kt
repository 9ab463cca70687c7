/*
 * Builds the diary editor, where the user adds text and photo blocks in any order and then saves
 * them as one entry with a chosen time. The blocks are kept in a Compose state list, so each add
 * or delete redraws the preview card. Taking a photo runs a fixed chain: check the camera
 * permission, request it if needed, create a target file, launch the camera, then add an image
 * block only when the capture succeeds. Saving appends any text left in the field, hands the entry
 * to the view model and resets the editor for the next entry.
 */
package com.lorreria.ziti.ui.tools

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.lorreria.ziti.data.DiaryBlock
import com.lorreria.ziti.data.DiaryBlockType
import com.lorreria.ziti.data.DiaryEntry
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.PermissionPurposeOverlay
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import java.io.File

/** 日记本：保存、查看列表；图文混编 */
@Composable
fun DiaryToolScreen(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
    viewModel: ToolsViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Starts at the current time from nowFull() and goes back to it after each save, so every new
    // entry defaults to the moment the editor was reset.
    var recordedAt by remember { mutableStateOf(nowFull()) }
    var draftText by remember { mutableStateOf("") }
    // Holds the entry's content in the order it was added; this order is both the preview order
    // and the saved order.
    val blocks = remember { mutableStateListOf<DiaryBlock>() }
    // Carries the photo target from camera launch to camera result; only the File half is read
    // when the result comes back.
    var pendingPhoto by remember { mutableStateOf<Pair<Uri, File>?>(null) }
    var showCameraPurpose by remember { mutableStateOf(false) }

    // Clears the pending target on every result, success or not, and adds an image block only when
    // the capture reported success and the file exists on disk, so a cancelled shot adds nothing.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = pendingPhoto?.second
        pendingPhoto = null
        if (success && uri != null && uri.exists()) {
            blocks.add(DiaryBlock(DiaryBlockType.Image, imagePath = uri.absolutePath))
            Toast.makeText(context, "照片已加入", Toast.LENGTH_SHORT).show()
        }
    }
    // Hides the purpose overlay on either answer; on a grant it runs the same
    // create-file-and-launch steps as the already-granted path in launchCamera.
    val requestCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        showCameraPurpose = false
        if (granted) {
            val (uri, file) = DiaryPhotoStore.createImageUri(context)
            pendingPhoto = uri to file
            takePicture.launch(uri)
        } else {
            Toast.makeText(context, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
        }
    }

    // Goes straight to the camera when permission is already held; otherwise it shows the purpose
    // overlay and asks the system for CAMERA, and the requestCamera callback carries on from
    // there.
    fun launchCamera() {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (granted) {
            val (uri, file) = DiaryPhotoStore.createImageUri(context)
            pendingPhoto = uri to file
            takePicture.launch(uri)
        } else {
            // Set before the request so the explanation is on screen while the system dialog is
            // up; the requestCamera callback sets it back to false.
            showCameraPurpose = true
            requestCamera.launch(Manifest.permission.CAMERA)
        }
    }

    // Drawn ahead of the scaffold whenever showCameraPurpose is true.
    if (showCameraPurpose) {
        PermissionPurposeOverlay(
            "相机权限使用说明：用于日记拍照，把照片和文字一起记录下来。",
        )
    }

    ToolScaffold(
        title = "日记本",
        onBack = onBack,
        onOpenList = onOpenList,
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            ToolCard {
                SectionTitle("写一篇日记")
                DateTimePickerField(label = "记录时间", value = recordedAt, onValueChange = { recordedAt = it })
                Spacer(Modifier.height(10.dp))
                ToolField(draftText, { draftText = it }, "先写一段文字", singleLine = false)
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PrimaryButton(
                        text = "加入文字",
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (draftText.isBlank()) {
                                Toast.makeText(context, "请先写点内容", Toast.LENGTH_SHORT).show()
                            } else {
                                // Stores the trimmed text, so "  hello " becomes a block holding
                                // "hello"; the field is then cleared for the next block.
                                blocks.add(DiaryBlock(DiaryBlockType.Text, text = draftText.trim()))
                                draftText = ""
                            }
                        },
                    )
                    PrimaryButton(
                        text = "拍照",
                        modifier = Modifier.weight(1f),
                        onClick = { launchCamera() },
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            ToolCard {
                SectionTitle("当前混编内容")
                if (blocks.isEmpty()) {
                    EmptyHint("可交替加入文字和照片")
                } else {
                    // Loops over a copy of the list, so each block gets its content, a delete link
                    // and a gap.
                    blocks.toList().forEach { block ->
                        when (block.type) {
                            // Any block type other than Text or Image falls into the empty else
                            // branch and shows only its delete link.
                            DiaryBlockType.Text -> Text(block.text, color = ZitiColors.textPrimary, fontSize = 15.sp)
                            DiaryBlockType.Image -> {
                                AsyncImage(
                                    model = File(block.imagePath),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(160.dp)
                                        .clip(RoundedCornerShape(12.dp)),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                            else -> {}
                        }
                        Text(
                            text = "删除这段",
                            modifier = Modifier
                                .clickable { blocks.remove(block) }
                                .padding(vertical = 4.dp),
                            color = ZitiColors.primary,
                            fontSize = 13.sp,
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // Text still in the field counts as the last block even if "加入文字" was never pressed.
            // For example, two added blocks plus the draft "x" are saved as three blocks.
            PrimaryButton(
                text = "保存日记",
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    val merged = blocks.toMutableList()
                    if (draftText.isNotBlank()) {
                        merged.add(DiaryBlock(DiaryBlockType.Text, text = draftText.trim()))
                    }
                    if (merged.isEmpty()) {
                        Toast.makeText(context, "请先添加文字或照片", Toast.LENGTH_SHORT).show()
                        // Leaves only this click handler, so nothing is saved and the blocks,
                        // draft and time are kept. A successful save instead gets a new id from
                        // ToolsRepository, then clears the blocks and draft and resets the time.
                        return@PrimaryButton
                    }
                    viewModel.addDiary(DiaryEntry(ToolsRepository.newId(), recordedAt, merged))
                    blocks.clear()
                    draftText = ""
                    recordedAt = nowFull()
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                },
            )
            Spacer(Modifier.height(8.dp))
            // Only points the user to the list; this screen never shows saved entries.
            Text("已保存日记请点「查看列表」", color = ZitiColors.textHint, fontSize = 12.sp)
            Spacer(Modifier.height(8.dp))
            ZitiOtherFeedSlot()
        }
    }
}
