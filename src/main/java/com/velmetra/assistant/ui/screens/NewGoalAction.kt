/*
 * Handles the new-goal button. A supplied onNewGoal callback takes over entirely. Without it, the
 * view model's returnToHome runs and receives onClearNavigationState, which may be null.
 * Everything else is debug logging of the callbacks and of releaseContext, which this action uses
 * only in a log line.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.ReleaseContext
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class NewGoalAction(
    private val onNewGoal: (() -> Unit)?,
    private val onClearNavigationState: (() -> Unit)?,
    private val releaseContext: ReleaseContext,
    private val viewModel: ReleaseViewModel
) : () -> Unit {

    override fun invoke() {
        // Separator lines bracket the log entries of one click so they read as a block.
        AppLogger.d("CompletionScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("CompletionScreen", "🔧 [新建目标] 按钮点击")
        AppLogger.d(
            "CompletionScreen",
            "🔧 [新建目标] onNewGoal 回调: ${if (onNewGoal != null) "存在" else "null"}"
        )
        AppLogger.d(
            "CompletionScreen",
            "🔧 [新建目标] onClearNavigationState 回调: ${if (onClearNavigationState != null) "存在" else "null"}"
        )
        AppLogger.d("CompletionScreen", "🔧 [新建目标] releaseContext: $releaseContext")

        // When onNewGoal exists, this action neither calls onClearNavigationState nor passes it
        // anywhere.
        if (onNewGoal != null) {
            AppLogger.d("CompletionScreen", "🔧 [新建目标] ✅ 使用自定义回调")
            onNewGoal.invoke()
            AppLogger.d("CompletionScreen", "🔧 [新建目标] ✅ 自定义回调执行完成")
        } else {
            AppLogger.d("CompletionScreen", "🔧 [新建目标] ✅ 使用默认 returnToHome")
            AppLogger.d("CompletionScreen", "🔧 [新建目标] 准备调用 viewModel.returnToHome()")
            // 输出 onClearNavigationState 的详细信息
            AppLogger.d("CompletionScreen", "🔧 [新建目标] onClearNavigationState 回调详情:")
            AppLogger.d("CompletionScreen", "🔧 [新建目标]   - 回调对象: $onClearNavigationState")
            AppLogger.d(
                "CompletionScreen",
                "🔧 [新建目标]   - 回调类型: ${onClearNavigationState?.javaClass?.name}"
            )
            // A null callback is passed through unchanged, and how it is handled is left to
            // returnToHome.
            viewModel.returnToHome(onClearNavigationState)
            AppLogger.d("CompletionScreen", "🔧 [新建目标] ✅ viewModel.returnToHome() 执行完成")
        }
        AppLogger.d("CompletionScreen", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }
}
