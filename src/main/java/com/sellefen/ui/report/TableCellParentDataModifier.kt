/*
 * Attaches a cell's column index and span to a layout child. Any parent data passed in is
 * discarded and replaced, not merged.
 */
package com.sellefen.ui.report

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class TableCellParentDataModifier(
	private val columnIndex: Int,
	private val columnSpan: Int,
) : ParentDataModifier {
	override fun Density.modifyParentData(parentData: Any?): Any {
		return TableCellParentData(columnIndex, columnSpan)
	}
}
