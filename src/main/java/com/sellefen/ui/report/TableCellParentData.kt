/*
 * Holds the column position and span that a table cell gives its parent layout.
 */
package com.sellefen.ui.report

data class TableCellParentData(
	val columnIndex: Int,
	val columnSpan: Int,
)
