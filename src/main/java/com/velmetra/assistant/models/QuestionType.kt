/*
 * Lists the seven kinds of question a release answer can be tied to.
 */
package com.velmetra.assistant.models

enum class QuestionType { GOAL, FEELING, WELCOME, LET_GO, WHEN, DESIRE, COMPLETION }
