package com.sellefen.ui.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Renders a single table row using multi-pass measurement to support Typst-style column sizing:
 * - [Fixed] columns consume exactly their declared dp width.
 * - [Auto] columns consume the max intrinsic width of their cells, or an equal share of the
 *   remaining space when those widths do not fit.
 * - [Fr] columns share the remaining space proportionally.
 * - A dp [dividerWidth] gap is left between every pair of columns and between the
 *   outer edges and the first/last columns.
 */
@Composable
fun TableRow(
    columnSizes: List<TypstSize>,
    dividerWidth: Dp,
    modifier: Modifier = Modifier,
    content: @Composable TableRowScope.() -> Unit,
) {
    val scope = TableRowScope(columnSizes.size)
    Layout(
        content = { scope.content() },
        modifier = modifier,
        measurePolicy = tableRowMeasurePolicy(columnSizes, dividerWidth),
    )
}

private fun tableRowMeasurePolicy(
    columnSizes: List<TypstSize>,
    dividerWidth: Dp,
) = object : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val colCount = columnSizes.size
        val dividerPx = dividerWidth.toPx().roundToInt().coerceAtLeast(0)
        val totalWidth = constraints.maxWidth
        // One divider sits at each outer edge and one between each pair, so 3 columns with 2px
        // dividers reserve 8px.
        val totalDividers = (colCount + 1) * dividerPx
        val availPx = (totalWidth - totalDividers).coerceAtLeast(0)

        // Pass 1 — compute column widths
        val colWidths = IntArray(colCount) { -1 } // -1 = not yet resolved

        // Fixed columns
        columnSizes.forEachIndexed { i, size -> if (size is Fixed) colWidths[i] = size.value.toPx().roundToInt().coerceAtLeast(0) }

        // Auto columns: intrinsic width of widest cell in column
        val autoIndices = (0 until colCount).filter { columnSizes[it] is Auto }
        if (autoIndices.isNotEmpty()) {
            val claimedPx = colWidths.sumOf { if (it < 0) 0 else it }
            val remaining = (availPx - claimedPx).coerceAtLeast(0)
            val intrinsicMax = IntArray(colCount) { 0 }
            measurables.forEach { m ->
                val pd = m.parentData as? TableCellParentData ?: return@forEach
                // Only single-column cells set Auto widths; spanning cells take whatever their
                // columns resolve to.
                if (pd.columnSpan == 1 && columnSizes.at(pd.columnIndex) is Auto) {
                    val w = m.maxIntrinsicWidth(Constraints.Infinity)
                    if (w > intrinsicMax[pd.columnIndex]) intrinsicMax[pd.columnIndex] = w
                }
            }
            val totalIntrinsic = autoIndices.sumOf { intrinsicMax[it] }
            // Auto columns get their intrinsic widths only if all of them fit; otherwise every
            // Auto column gets the same share.
            if (totalIntrinsic <= remaining) {
                autoIndices.forEach { colWidths[it] = intrinsicMax[it] }
            } else {
                // Not enough room: split the remaining space equally
                val perColumn = remaining / autoIndices.size
                // Integer division drops the remainder, so 301px over two Auto columns gives 150px
                // each and leaves 1px unused.
                autoIndices.forEach { colWidths[it] = perColumn }
            }
        }

        // Fr columns: distribute remaining space proportionally
        val claimedByFixedAuto = colWidths.sumOf { if (it < 0) 0 else it }
        val frIndices = (0 until colCount).filter { columnSizes[it] is Fr }
        val totalFr = frIndices.sumOf { (columnSizes[it] as Fr).value.toDouble() }.toFloat()
        val frSpace = (availPx - claimedByFixedAuto).coerceAtLeast(0)
        frIndices.forEach { i ->
            val fr = (columnSizes[i] as Fr).value
            // For example, 2fr and 1fr over 300px give 200px and 100px; rounding can leave the
            // total a pixel off frSpace.
            colWidths[i] = ((fr / totalFr) * frSpace).roundToInt()
        }

        // Ensure no negative widths
        colWidths.forEachIndexed { i, w -> if (w < 0) colWidths[i] = 0 }

        // Pass 2 — cumulative x positions
        val colX = IntArray(colCount)
        for (i in 0 until colCount) {
            // Each column starts after one leading divider plus every earlier column and its
            // divider: widths [100, 50] with 2px dividers give x = [2, 104].
            colX[i] = dividerPx + (0 until i).sumOf { colWidths[it] + dividerPx }
        }

        // Measure and place cells
        val placeables = measurables.map { m ->
            val pd = m.parentData as? TableCellParentData
            // A cell without tableCell parent data is measured and placed in column 0.
            val ci = pd?.columnIndex ?: 0
            val span = pd?.columnSpan ?: 1
            // A spanning cell also covers the dividers between its columns, so widths 100 and 50
            // with a 2px divider give a span of 152px.
            val spanWidth = (0 until span).sumOf { colWidths[(ci + it).coerceIn(0, colCount - 1)] } +
                (span - 1) * dividerPx
            m.measure(
                Constraints(
                    minWidth = spanWidth,
                    maxWidth = spanWidth,
                    minHeight = 0,
                    maxHeight = constraints.maxHeight,
                )
            )
        }
        // The row is as tall as its tallest cell, or 0 when it has no cells.
        val rowHeight = placeables.maxOfOrNull { it.height } ?: 0

        return layout(totalWidth, rowHeight) {
            placeables.forEachIndexed { idx, placeable ->
                val pd = measurables[idx].parentData as? TableCellParentData
                val ci = pd?.columnIndex ?: 0
                placeable.placeRelative(colX[ci], 0)
            }
        }
    }
}
