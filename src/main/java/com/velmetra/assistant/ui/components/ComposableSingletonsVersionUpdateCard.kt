/*
 * Supplies button content for a version update card as mutable static fields on a singleton, so
 * callers can pass them directly as RowScope slots. One lambda draws a medium-weight upgrade
 * label. The other lays out a refresh icon, an 8 dp gap and a retry label side by side in the row.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

/**
 * 版本更新卡片中使用的按钮内容
 */
internal object ComposableSingletonsVersionUpdateCard {

    /**
     * The RowScope receiver fits button content; 17 sp matches the retry label in retryButton.
     */
    @JvmField
    var upgradeNowButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.version_upgrade_now),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * The icon and the label use the same color value. The icon has a null content description, so
     * accessibility services skip it and announce only the retry text. The icon is 18 dp, set
     * beside the 17 sp label.
     */
    @JvmField
    var retryButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF007AFF)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.version_retry),
            color = Color(0xFF007AFF),
            fontSize = 17.sp
        )
    }
}
