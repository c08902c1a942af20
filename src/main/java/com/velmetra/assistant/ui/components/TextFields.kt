/*
 * Two themed text-input composables that switch between a dark and a light palette depending on
 * the luminance of the theme's background color. GlassTextField draws its own rounded, bordered
 * box around a BasicTextField, keeps a local focus flag to pick the border color, and can wire a
 * single onDone callback to the keyboard. MultilineTextField applies the same palette to a
 * Material OutlinedTextField, which handles focus styling itself, and sets a minimum height from
 * its line count. Neither holds the text: the caller owns value and receives each edit through
 * onValueChange.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The maxLines default is evaluated from singleLine at the call site, so singleLine = true gives 1
 * and false gives Int.MAX_VALUE unless the caller passes maxLines explicitly.
 */
@Composable
fun GlassTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onDone: (() -> Unit)? = null
) {
    // The focus flag is remembered across recompositions, written by onFocusChanged and read
    // inside decorationBox, so focusing the field recomposes it with the stronger border.
    var isFocused by remember { mutableStateOf(false) }
    
    // Dark mode detection
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    
    // Color values with opacity adjustments for dark mode
    val textColor = if (isDark) Color(0xFFF5F5F7) else Color.Black
    // This and the border colors below use the same dark and light pairs as MultilineTextField, so
    // both fields look alike side by side.
    val backgroundColor = if (isDark) Color(0xFF272730) else Color.White.copy(alpha = 0.8f)
    val borderColor = if (isDark) Color(0xFFA78BFA).copy(alpha = 0.25f) else Color(0xFF5856D6).copy(alpha = 0.2f)
    val focusedBorderColor = if (isDark) Color(0xFFA78BFA) else Color(0xFF5856D6)
    val placeholderColor = if (isDark) Color.Gray.copy(alpha = 0.5f) else Color.Gray.copy(alpha = 0.6f)
    
    // Ensure single-line fields have Done action
    val finalKeyboardOptions = if (onDone != null && singleLine) {
        // The Done IME action is forced only when onDone is given and the field is single-line; a
        // multiline field with onDone keeps the caller's imeAction but still gets the onDone
        // handler from the next step.
        keyboardOptions.copy(imeAction = ImeAction.Done)
    } else keyboardOptions
    
    // A non-null onDone replaces the caller's keyboardActions entirely, so any other handlers
    // passed in are not used; with onDone null, keyboardActions passes through unchanged.
    val finalKeyboardActions = onDone?.let {
        KeyboardActions(onDone = { it() })
    } ?: keyboardActions
    
    // The cursor brush reuses the focused border color, so the caret matches the active border in
    // both palettes.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused },
        textStyle = TextStyle(
            color = textColor,
            fontSize = 16.sp
        ),
        singleLine = singleLine,
        maxLines = maxLines,
        keyboardOptions = finalKeyboardOptions,
        keyboardActions = finalKeyboardActions,
        cursorBrush = SolidColor(focusedBorderColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor, RoundedCornerShape(16.dp))
                    .border(
                        width = 2.dp,
                        color = if (isFocused) focusedBorderColor else borderColor,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 16.dp)
            ) {
                // Placeholder text when empty
                if (value.isEmpty()) {
                    // Box stacks its children, so the placeholder sits underneath the inner text
                    // field and is removed once value has at least one character.
                    Text(
                        text = placeholder,
                        color = placeholderColor,
                        fontSize = 16.sp
                    )
                }
                // Compose requires the decorationBox to invoke innerTextField exactly once;
                // without this call no editable text is shown.
                innerTextField()
            }
        }
    )
}

/**
 * No focus state is kept here because OutlinedTextField switches between the focused and unfocused
 * colors passed below.
 */
@Composable
fun MultilineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    minLines: Int = 3,
    maxLines: Int = 6
) {
    // Dark mode detection
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    
    // Color values with opacity adjustments for dark mode
    val borderColor = if (isDark) Color(0xFFA78BFA).copy(alpha = 0.25f) else Color(0xFF5856D6).copy(alpha = 0.2f)
    val focusedBorderColor = if (isDark) Color(0xFFA78BFA) else Color(0xFF5856D6)
    val textColor = if (isDark) Color(0xFFF5F5F7) else Color.Black
    val backgroundColor = if (isDark) Color(0xFF272730) else Color.White.copy(alpha = 0.8f)
    val placeholderColor = if (isDark) Color.Gray.copy(alpha = 0.5f) else Color.Gray.copy(alpha = 0.6f)
    
    // The minimum height is minLines times 24 dp, so the default of 3 gives 72 dp. The background
    // modifier and the container colors both paint backgroundColor inside the same 16 dp rounded
    // shape.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = (minLines * 24).dp)
            .background(backgroundColor, RoundedCornerShape(16.dp)),
        placeholder = {
            Text(text = placeholder, color = placeholderColor)
        },
        textStyle = TextStyle(
            color = textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp
        ),
        minLines = minLines,
        maxLines = maxLines,
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            cursorColor = focusedBorderColor,
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = borderColor,
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor
        )
    )
}
