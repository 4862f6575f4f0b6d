package com.sellefen.ui.report

import androidx.compose.ui.Modifier

/** Scope for composing cells inside a [TableRow]. */
class TableRowScope internal constructor(private val columnCount: Int) {
    /**
     * Assigns this composable to the specified column.
     * @param columnIndex 0-based column index this cell starts at.
     * @param columnSpan Number of columns this cell spans (default 1).
     */
    fun Modifier.tableCell(columnIndex: Int, columnSpan: Int = 1): Modifier =
        this.then(TableCellParentDataModifier(columnIndex = columnIndex, columnSpan = columnSpan))
}
