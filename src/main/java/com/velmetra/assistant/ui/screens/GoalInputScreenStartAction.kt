/*
 * Handles the start button: a shared pressed flag blocks repeated taps, a goal name is settled
 * from the typed text or generated as a private name, one-off release settings are built from the
 * screen's state, and the release session is started. Every input is held as Compose state, so
 * each tap reads the values current at that moment rather than those present when the action was
 * built. After starting, the pressed flag is handed to GoalInputScreenButtonResetTask in the given
 * scope, which clears it half a second later only when the session is still not started.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.ui.components.TemplateItem
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.GoalInputViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds State and MutableState references rather than plain values; isButtonPressed is the only
 * one written here and is shared with the reset task, while the settings states are only read.
 */
internal class GoalInputScreenStartAction(
    private val privateGoalPrefix: String,
    private val context: Context,
    private val goalInputViewModel: GoalInputViewModel,
    private val configRepository: DefaultReleaseConfigRepository,
    private val templates: List<TemplateItem>,
    private val viewModel: ReleaseViewModel,
    private val coroutineScope: CoroutineScope,
    private val isButtonPressed: MutableState<Boolean>,
    private val goalText: State<String>,
    private val displayedHistories: State<List<ReleaseHistory>>,
    private val selectedTemplateId: MutableState<String?>,
    private val showCompletionPage: MutableState<Boolean>,
    private val showReleaseInfoToast: MutableState<Boolean>,
    private val negativeOptionBehavior: MutableState<NegativeOptionBehavior>,
    private val negativeJumpToStep: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // 防止重复调用
        if (isButtonPressed.value) {
            return
        }
        isButtonPressed.value = true

        AppLogger.d("GoalInputScreen", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] 开始按钮被点击")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] 输入的目标: '${goalText.value}'")

        // 如果目标名称为空，自动生成私有目标名称
        var effectiveGoalName = goalText.value.trim()
        // The text is trimmed first, so whitespace-only input such as "  " becomes empty and takes
        // the generated-name path.
        if (effectiveGoalName.isEmpty()) {
            // The goals of the currently displayed histories are passed with the prefix and
            // context, and the result replaces the empty input for the rest of this call.
            effectiveGoalName = generatePrivateGoalName(
                privateGoalPrefix,
                displayedHistories.value.map { it.goal },
                context
            )
            AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] 空目标，自动生成: '$effectiveGoalName'")

            // 更新 ViewModel 中的目标名称
            goalInputViewModel.updateGoalText(effectiveGoalName)
        } else {
            AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] 使用用户输入的目标: '$effectiveGoalName'")
        }

        // 读取 DefaultReleaseConfigRepository 的当前配置
        val externalConfig = configRepository.getCurrentConfig()
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] ========== 当前配置 ==========")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] defaultFlowId: ${externalConfig.defaultFlowId}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] defaultFlowName: ${externalConfig.defaultFlowName}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] showCompletionPage: ${externalConfig.showCompletionPage}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] showReleaseInfoToast: ${externalConfig.showReleaseInfoToast}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] negativeOptionBehavior: ${externalConfig.negativeOptionBehavior}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] negativeJumpToStep: ${externalConfig.negativeJumpToStep}")

        // 构建临时设置
        val templateId = selectedTemplateId.value
        // Looks the name up by id, so a null id or an id not present in templates yields a null
        // name while templateID still carries the raw id.
        val templateName = templates.find { it.id == selectedTemplateId.value }?.name
        // Every value comes from this screen's state (one-off settings, else the saved default);
        // the repository config above is only logged.
        val settings = TemporaryReleaseSettings(
            templateID = templateId,
            templateName = templateName,
            showCompletionPage = showCompletionPage.value,
            showReleaseInfoToast = showReleaseInfoToast.value,
            negativeOptionBehavior = negativeOptionBehavior.value,
            negativeJumpToStep = negativeJumpToStep.value
        )

        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] ========== 临时设置 ==========")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] templateID: ${settings.templateID}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] templateName: ${settings.templateName}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] showCompletionPage: ${settings.showCompletionPage}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] showReleaseInfoToast: ${settings.showReleaseInfoToast}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] negativeOptionBehavior: ${settings.negativeOptionBehavior}")
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] negativeJumpToStep: ${settings.negativeJumpToStep}")

        // 启动释放会话
        AppLogger.d("GoalInputScreen", "🚀 [首页启动释放] 调用 viewModel.startSession()")
        // Receives the effective name, so an empty input starts the session under the generated
        // name, the same one just pushed into the goal input view model.
        viewModel.startSession(effectiveGoalName, settings)
        AppLogger.d("GoalInputScreen", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // 重置按钮状态
        coroutineScope.launch {
            // Runs in the caller-supplied scope after this method has returned; if that scope is
            // cancelled during the delay, the flag is never cleared.
            GoalInputScreenButtonResetTask(viewModel, isButtonPressed).invoke()
        }
    }
}
