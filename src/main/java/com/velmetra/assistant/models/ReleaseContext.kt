/*
 * Distinguishes two release contexts, MAIN and CONTINUE_GOAL, as a plain enum carrying no data.
 */
package com.velmetra.assistant.models

enum class ReleaseContext {
    MAIN,
    CONTINUE_GOAL
}
