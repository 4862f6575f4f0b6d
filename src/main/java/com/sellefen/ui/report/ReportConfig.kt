/*
 * Spacing, table cell padding and link style for report views. The theme constructor takes the
 * link style from textLink and keeps the default sizes.
 */
package com.sellefen.ui.report

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellefen.mpt.ui.model.MuiTheme

data class ReportConfig(
    val elementSpacing: Dp = 8.dp,
    val tableCellPadding: Dp = 4.dp,
    val linkStyle: TextStyle
) {
    constructor(theme: MuiTheme) : this(linkStyle = theme.textLink)
}
