/*
 * Function object that returns a step option's text as its label.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepOption

internal object StepOptionLabel : Function1<StepOption, CharSequence>{
    override fun invoke(it: StepOption): CharSequence = it.text
}
