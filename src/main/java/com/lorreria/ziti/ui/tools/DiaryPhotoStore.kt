/*
 * Builds a new, uniquely named JPEG path under the app's private diary_images folder, creating the
 * folder if needed. It returns that path's FileProvider content Uri together with the File, but
 * does not write the file itself.
 */
package com.lorreria.ziti.ui.tools

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

/** 日记附图：在应用内部 files/diary_images 下新建图片文件，并通过 FileProvider 提供其 Uri。 */
object DiaryPhotoStore {
    fun createImageUri(context: Context): Pair<Uri, File> {
        val dir = File(context.filesDir, "diary_images").apply { mkdirs() }
        val file = File(dir, "diary_${UUID.randomUUID()}.jpg")
        val uri = FileProvider.getUriForFile(
            context,
            "com.gnwl.app.fdmfdzt.fileprovider",
            file,
        )
        return uri to file
    }
}
