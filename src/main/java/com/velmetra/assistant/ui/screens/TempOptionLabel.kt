/*
 * Function object that returns a TempOptionData's text as its label.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.TempOptionData

internal object TempOptionLabel : Function1<TempOptionData, CharSequence>{
    override fun invoke(it: TempOptionData): CharSequence = it.text
}
