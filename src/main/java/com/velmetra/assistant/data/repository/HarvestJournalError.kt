/*
 * Error values for harvest journal operations. Each case is a singleton object that is carried
 * inside a failed Result rather than thrown to callers.
 */
package com.velmetra.assistant.data.repository

sealed class HarvestJournalError : Exception() {
    object EntryNotFound : HarvestJournalError()
    object SaveFailed : HarvestJournalError()
    object LoadFailed : HarvestJournalError()
    object DeleteFailed : HarvestJournalError()
    object InvalidUserID : HarvestJournalError()
    object InvalidTitle : HarvestJournalError()
}
