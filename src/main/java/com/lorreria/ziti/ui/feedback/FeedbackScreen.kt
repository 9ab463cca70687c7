/*
 * Builds a feedback page in Compose where the user types free text and taps a submit button that
 * becomes active only once the text has non-blank content. The typed text and a submitting flag
 * live in remembered state, so they last across recompositions but are reset when the screen
 * leaves composition. Submitting runs on a coroutine scope tied to this composition: the button
 * shows its loading state for 600 ms, then a toast appears and the caller's onBack runs.
 */
package com.lorreria.ziti.ui.feedback

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.common.PrimaryButton
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot
import com.lorreria.ziti.ui.common.ZitiOtherPageEnterEffect
import com.lorreria.ziti.ui.common.ZitiTopBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onBack is called once a submission finishes, in addition to being handed to the top bar's back
 * action.
 */
@Composable
fun FeedbackScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ZitiOtherPageEnterEffect("feedback")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Uses remember rather than rememberSaveable, so a configuration change such as rotation
    // clears the draft.
    var content by remember { mutableStateOf("") }
    var submitting by remember { mutableStateOf(false) }

    // statusBarsPadding()：留出状态栏高度
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .statusBarsPadding(),
    ) {
        ZitiTopBar(title = "意见反馈", onBack = onBack)
        Column(modifier = Modifier.padding(16.dp)) {
            // Every keystroke writes into content, which also re-evaluates the button's enabled
            // flag below.
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp),
                label = { Text("请描述您的问题或建议") },
                shape = RoundedCornerShape(ZitiDimens.corner),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "我们会认真阅读每一条反馈，感谢您的支持。",
                color = ZitiColors.textHint,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(24.dp))
            // The button is enabled only when isNotBlank is true, so input such as "   " keeps it
            // disabled.
            PrimaryButton(
                text = "提交",
                onClick = {
                    scope.launch {
                        submitting = true
                        delay(600)
                        submitting = false
                        Toast.makeText(context, "感谢反馈，我们已收到", Toast.LENGTH_SHORT).show()
                        // This runs after the toast has been queued, so the message still shows
                        // while the screen closes.
                        onBack()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = content.isNotBlank(),
                loading = submitting,
            )
            Spacer(Modifier.height(12.dp))
            ZitiOtherFeedSlot()
        }
    }
}
