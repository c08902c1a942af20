/*
 * Draws the about screen's header item, a centred column with the installed app's launcher icon in
 * a circle, the app name and a version line. The icon is read from the package manager. If it is
 * not already a bitmap, it is drawn into one. It is then converted to an ImageBitmap for Compose.
 * When loading fails or yields no bitmap, a tinted vector icon stands in.
 */
package com.velmetra.assistant.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

// Header item of the about screen: app icon, name and version
internal class HeaderItemLambda {

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as a lazy list item.
     */
    internal var lambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val context = LocalContext.current
            // Because remember has no keys, the icon is loaded once when this item enters
            // composition and is reused on recomposition.
            val icon = remember {
                try {
                    val drawable = context.packageManager.getApplicationIcon(context.packageName)
                    // A BitmapDrawable already wraps a bitmap, so it is converted without
                    // redrawing. A null bitmap gives a null icon.
                    if (drawable is BitmapDrawable) {
                        drawable.bitmap?.asImageBitmap()
                    } else {
                        // Draw other drawable types into a bitmap of at least 1x1 pixels
                        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
                        // Drawables without an intrinsic size report -1. For example, a -1 by -1
                        // drawable becomes a 1x1 bitmap, because createBitmap rejects zero or
                        // negative sizes.
                        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        // A Drawable paints only inside its bounds, so they must be set to the
                        // full canvas before draw.
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        bitmap.asImageBitmap()
                    }
                } catch (e: Exception) {
                    // Any failure, such as the package name not being found, yields null, and the
                    // vector icon is shown instead.
                    null
                }
            }
            // The 120dp box is clipped to a circle and filled with primaryContainer, so either
            // icon sits on a round backdrop.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center
            ) {
                // The bitmap is drawn at 100dp, leaving a 10dp ring of background. The fallback
                // icon is 60dp and tinted primary.
                if (icon != null) {
                    Image(
                        bitmap = icon,
                        contentDescription = stringResource(R.string.app_name),
                        modifier = Modifier.size(100.dp)
                    )
                } else {
                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = stringResource(R.string.app_name),
                        modifier = Modifier.size(60.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            Text(
                stringResource(R.string.app_name),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            // The localized label is joined to the version text with a leading space.
            Text(
                stringResource(R.string.version_label) + " 1.0.0",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
