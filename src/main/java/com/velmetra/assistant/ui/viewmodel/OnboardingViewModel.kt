/*
 * Drives a fixed onboarding sequence (WELCOME, INTRO, BENEFITS, DESIRES, GUIDED_RELEASE,
 * COMPLETION) by holding the current step in a StateFlow that the UI observes, and by moving it
 * forward or back on user actions. init must run first to pick the starting step and clear the
 * flags left by an earlier run; a re-experience run starts at INTRO and cannot go back past it.
 * Every exit (finishing the last step, choosing to skip, or saying the method is already known)
 * goes through completeOnboarding. That call reports to OnboardingManager and sets
 * hasCalledDismiss. The skip path is two steps: requestSkip opens the confirmation, then
 * confirmSkip or cancelSkip closes it.
 */
package com.velmetra.assistant.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.velmetra.assistant.domain.model.OnboardingStep
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.OnboardingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 引导流程管理ViewModel
 * 
 * 职责：
 * - 管理引导清单步骤状态
 * - 处理用户导航逻辑
 * - 协调UI状态和业务逻辑
 */
class OnboardingViewModel : ViewModel() {
    
    // 当前引导步骤
    private val _currentStep = MutableStateFlow(OnboardingStep.WELCOME)
    /**
     * Only init, nextStep, previousStep, startGuidedRelease and completeGuidedRelease write this
     * value, so the UI can render the page from it alone.
     */
    val currentStep: StateFlow<OnboardingStep> = _currentStep.asStateFlow()
    
    // 跳过确认对话框显示状态
    private val _showSkipConfirmation = MutableStateFlow(false)
    /**
     * True from requestSkip until confirmSkip or cancelSkip resets it, which is the window in
     * which the confirmation dialog should be shown.
     */
    val showSkipConfirmation: StateFlow<Boolean> = _showSkipConfirmation.asStateFlow()
    
    // 是否正在引导释放流程
    private val _isInGuidedRelease = MutableStateFlow(false)
    /**
     * True only between startGuidedRelease and completeGuidedRelease, and cleared again by init.
     */
    private val isInGuidedRelease: StateFlow<Boolean> = _isInGuidedRelease.asStateFlow()
    
    // 引导释放是否完成
    private val _guidedReleaseCompleted = MutableStateFlow(false)
    private val guidedReleaseCompleted: StateFlow<Boolean> = _guidedReleaseCompleted.asStateFlow()
    
    // 是否为重新体验模式
    private val _isReExperienceMode = MutableStateFlow(false)
    private val isReExperienceMode: StateFlow<Boolean> = _isReExperienceMode.asStateFlow()
    
    // 是否已调用onDismiss（防止重复调用）
    private val _hasCalledDismiss = MutableStateFlow(false)
    /**
     * Set to true by completeOnboarding and cleared only by init, so the UI can watch it to
     * dismiss the flow once per run.
     */
    val hasCalledDismiss: StateFlow<Boolean> = _hasCalledDismiss.asStateFlow()
    
    /**
     * 初始化引导流程
     */
    fun init(isReExperience: Boolean) {
        // Clears every run-specific flag so that a reused instance starting a new run does not
        // keep hasCalledDismiss or guided-release state from the previous one.
        _isReExperienceMode.value = isReExperience
        
        // 重置状态
        if (isReExperience) {
            // For example, init(true) puts the flow at INTRO, and previousStep and canGoBack both
            // treat INTRO as the first page in that mode.
            _currentStep.value = OnboardingStep.INTRO  // 重新体验时不显示欢迎语
        } else {
            _currentStep.value = OnboardingStep.WELCOME
        }
        
        // 重置标志位
        _guidedReleaseCompleted.value = false
        _isInGuidedRelease.value = false
        _hasCalledDismiss.value = false
        
        AppLogger.i("OnboardingViewModel", "初始化 - 重新体验模式: $isReExperience, 状态已重置")
    }
    
    /**
     * 继续到下一步
     */
    fun nextStep() {
        // This is a when expression over the enum, so it must cover every step, and a new
        // OnboardingStep constant needs a branch here and in previousStep.
        val nextStep = when (_currentStep.value) {
            OnboardingStep.WELCOME -> OnboardingStep.INTRO
            OnboardingStep.INTRO -> OnboardingStep.BENEFITS
            OnboardingStep.BENEFITS -> OnboardingStep.DESIRES
            OnboardingStep.DESIRES -> OnboardingStep.GUIDED_RELEASE
            OnboardingStep.GUIDED_RELEASE -> OnboardingStep.COMPLETION
            OnboardingStep.COMPLETION -> {
                // COMPLETION之后没有下一步，完成引导流程
                completeOnboarding(skipped = false)
                return
            }
        }
        _currentStep.value = nextStep
        AppLogger.d("OnboardingViewModel", "引导流程进入下一步: ${nextStep.title}")
    }
    
    /**
     * 返回上一步
     */
    fun previousStep() {
        val previousStep = when (_currentStep.value) {
            // At WELCOME the step is left unchanged and nothing is logged.
            OnboardingStep.WELCOME -> return // 已经是第一步
            OnboardingStep.INTRO -> {
                // 重新体验模式下INTRO是第一步，不再往回返回
                if (_isReExperienceMode.value) {
                    return
                }
                OnboardingStep.WELCOME
            }
            OnboardingStep.BENEFITS -> OnboardingStep.INTRO
            OnboardingStep.DESIRES -> OnboardingStep.BENEFITS
            OnboardingStep.GUIDED_RELEASE -> OnboardingStep.DESIRES
            OnboardingStep.COMPLETION -> OnboardingStep.GUIDED_RELEASE
        }
        _currentStep.value = previousStep
        AppLogger.d("OnboardingViewModel", "引导流程返回上一步: ${previousStep.title}")
    }
    
    /**
     * 请求跳过引导（显示确认对话框）
     */
    fun requestSkip() {
        _showSkipConfirmation.value = true
        AppLogger.d("OnboardingViewModel", "用户请求跳过引导")
    }
    
    /**
     * 确认跳过引导
     */
    fun confirmSkip() {
        // Closes the dialog before completing, so it is not left open when the flow ends.
        _showSkipConfirmation.value = false
        AppLogger.i("OnboardingViewModel", "用户确认跳过引导")
        
        // 清理引导流程状态（仅日志记录）
        AppLogger.d("OnboardingViewModel", "清理引导流程状态（需要在UI层调用ReleaseViewModel）")
        
        completeOnboarding(true)
    }
    
    /**
     * 取消跳过引导
     */
    fun cancelSkip() {
        _showSkipConfirmation.value = false
        AppLogger.d("OnboardingViewModel", "用户取消跳过")
    }
    
    /**
     * 开始引导释放流程
     */
    fun startGuidedRelease() {
        // Clears the finished flag before a new attempt, so a repeated guided release does not
        // report the earlier completion.
        _guidedReleaseCompleted.value = false
        _isInGuidedRelease.value = true
        // Jumps straight to GUIDED_RELEASE whatever the current step is, rather than advancing
        // through the sequence.
        _currentStep.value = OnboardingStep.GUIDED_RELEASE
        AppLogger.i("OnboardingViewModel", "开始引导释放流程")
    }
    
    /**
     * 完成引导释放流程
     */
    fun completeGuidedRelease() {
        _isInGuidedRelease.value = false
        _guidedReleaseCompleted.value = true
        // Only moves to COMPLETION; onboarding itself ends later, when nextStep or
        // completeOnboarding is called from there.
        _currentStep.value = OnboardingStep.COMPLETION
        
        // 清理引导步骤（仅日志记录）
        AppLogger.d("OnboardingViewModel", "清理引导步骤（需要在UI层调用ReleaseViewModel.cleanupGuidedSteps）")
        
        AppLogger.i("OnboardingViewModel", "引导释放流程完成")
    }
    
    /**
     * 用户选择：我已了解释放法
     */
    fun userKnowsMethod() {
        AppLogger.i("OnboardingViewModel", "用户选择：我已了解释放法")
        // Ends onboarding at once without visiting the remaining steps, and records it as not
        // skipped.
        completeOnboarding(false)
    }
    
    /**
     * 用户选择：带我体验
     */
    fun userWantsExperience() {
        AppLogger.i("OnboardingViewModel", "用户选择：带我体验")
        // Advances exactly one step, for example from INTRO to BENEFITS.
        nextStep()
    }
    
    /**
     * 完成引导流程
     */
    fun completeOnboarding(skipped: Boolean = false) {
        // 清理引导流程状态（仅日志记录）
        AppLogger.d("OnboardingViewModel", "清理引导流程状态（需要在UI层调用ReleaseViewModel）")
        
        // OnboardingManager is called before hasCalledDismiss turns true, so observers that react
        // to the flag see it only after that call has returned.
        OnboardingManager.completeOnboarding(skipped)
        _hasCalledDismiss.value = true
        AppLogger.i("OnboardingViewModel", "引导流程完成 - 跳过: $skipped")
    }
    
    /**
     * 当前是否可以返回
     */
    val canGoBack: Boolean
        get() {
            // Compares enum ordinals, so the result depends on OnboardingStep being declared in
            // flow order; in re-experience mode INTRO gives false, matching previousStep's early
            // return there.
            return if (_isReExperienceMode.value) {
                // 重新体验模式：INTRO步骤之后都可以返回
                _currentStep.value.ordinal > OnboardingStep.INTRO.ordinal
            } else {
                // 首次体验模式：WELCOME步骤之后都可以返回
                _currentStep.value.ordinal > OnboardingStep.WELCOME.ordinal
            }
        }
    
    /**
     * 是否显示跳过按钮
     */
    val showSkipButton: Boolean
        get() {
            // COMPLETION never shows the skip button, even if its canSkip were true, because
            // skipping from the last page would mean the same as finishing.
            return _currentStep.value.canSkip && 
                   _currentStep.value != OnboardingStep.COMPLETION
        }
}
