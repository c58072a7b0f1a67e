/*
 * Calls postHiddenCommentEvent, sets reported and then dismisses the dialog, in that order.
 */
package ui.dialog

suspend fun ReportCommentDialog.markReportedAndDismiss() {
    postHiddenCommentEvent()
    reported = true
    dismiss()
}
