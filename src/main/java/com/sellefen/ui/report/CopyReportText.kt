/*
 * Copies a raw report element's text to the app clipboard as a plain string selection.
 */
package com.sellefen.ui.report

import androidx.compose.ui.platform.ClipEntry

import com.sellefen.mpt.ui.model.MuiApp

import java.awt.datatransfer.StringSelection

import report.Raw
import report.ReportElement

suspend fun copyReportText(model: ReportElement, app: MuiApp) {
    // The model must be Raw; any other element makes the cast throw.
    val stringSelection = StringSelection((model as Raw).text)
    val clipEntry = ClipEntry(stringSelection)
    app.clipboardManager?.setClipEntry(clipEntry)
}
