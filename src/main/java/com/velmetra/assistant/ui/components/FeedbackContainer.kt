package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.utils.UserFeedbackManager

/**
 * Simple feedback container that wraps content and shows toast messages.
 * 
 * This component provides a unified way to show toast notifications
 * throughout the app.
 */
@Composable
fun SimpleFeedbackContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // collectAsState with no initial value needs a StateFlow, so each new toast or clear
    // recomposes this container. The toast is shown only while the value is non-null.
    val toastMessage by UserFeedbackManager.toastMessage.collectAsState()
    
    // The toast is placed after content so the Box draws it on top. fillMaxSize makes TopCenter
    // mean the top of the whole available area.
    Box(modifier = modifier.fillMaxSize()) {
        // Main content
        content()
        
        // Show toast message if present
        toastMessage?.let { toast ->
            ToastMessage(
                message = toast.message,
                type = toast.type,
                isVisible = true,
                onDismiss = { UserFeedbackManager.clearToast() },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(16.dp)
            )
        }
    }
}
