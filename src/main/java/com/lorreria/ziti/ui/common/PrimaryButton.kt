/*
 * The app's filled main button: primary colour, rounded corners, 48 dp high, bold text. While
 * loading it shows a small spinner in place of the text and takes no clicks; a disabled button is
 * drawn pale.
 */
package com.lorreria.ziti.ui.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens

/** 主按钮（可显示加载中） */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(ZitiDimens.cornerSm),
        colors = ButtonDefaults.buttonColors(
            containerColor = ZitiColors.primary,
            contentColor = ZitiColors.cardBg,
            disabledContainerColor = ZitiColors.primarySoft,
            disabledContentColor = ZitiColors.textHint,
        ),
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = ZitiColors.primary, strokeWidth = 2.dp)
        } else {
            Text(text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
