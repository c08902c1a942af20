/*
 * Models the stages of a release session as a closed set: fixed stages are singletons, while
 * question and custom-step stages carry their current index.
 */
package com.velmetra.assistant.viewmodel

sealed class ReleaseSessionState {
    object NotStarted : ReleaseSessionState()
    object DesireTypeSelection : ReleaseSessionState()  // Выбор типа желания
    object EmotionSelection : ReleaseSessionState()
    object GoalInput : ReleaseSessionState()
    data class Questions(val currentIndex: Int) : ReleaseSessionState()
    data class CustomStep(val stepIndex: Int) : ReleaseSessionState()
    object Completed : ReleaseSessionState()
}
