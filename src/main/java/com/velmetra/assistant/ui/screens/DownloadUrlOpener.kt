/*
 * Opens a download link by passing its parsed URI to whichever app handles an ACTION_VIEW intent.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 下载链接打开操作
 */
internal class DownloadUrlOpener(private val context: Context) {
    operator fun invoke(downloadUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        context.startActivity(intent)
    }
}
