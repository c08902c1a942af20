/*
 * Names the two visual styles a button can take: primary or secondary.
 */
package com.velmetra.assistant.ui.components

enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
}
