/*
 * Renders a report table as a Compose column: an optional header row, body rows, and an optional
 * footer row, each followed by a one-dp black divider line. Body children are packed into rows by
 * adding up their column spans until the declared column count is reached. Every row goes through
 * TableRowContent, which gives each cell a starting column index and its span. TableChildView then
 * draws the cell's content. Cell padding comes from the table's gutter when that gutter is Fixed,
 * while the cell content itself still receives the original config.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.ValueHolder

import report.Data
import report.Table
import report.TableCell
import report.TableChild

/**
 * One thickness serves both the horizontal lines and the vertical dividers handed to TableRow, so
 * the grid stays uniform.
 */
private val dividerWidth = 1.dp

@Composable
fun TableView(
    table: Table,
    holder: ValueHolder,
    config: ReportConfig,
    app: MuiApp,
    updater: (Data, Value?, Value?) -> Unit,
) {
    val columnsCount = table.columns.size
    // Keyed on the table, so column sizes are recomputed only when a different table instance
    // arrives.
    val columnSizes = remember(table) { table.columns.map { typstSize(it) } }
    // Only a Fixed gutter overrides the configured cell padding; any other size keeps the config's.
    // Recomputed when the table or the config changes.
    val newConfig = remember(table, config) {
        // A null gutter gives a null subject, which falls into the else branch and keeps the
        // config unchanged.
        when (val gutter = table.gutter?.let { typstSize(it) }) {
            is Fixed -> config.copy(tableCellPadding = gutter.value)
            else -> config
        }
    }

    Column {
        HorizontalLine()
        // A null or empty header skips both the row and its divider.
        if (!table.header.isNullOrEmpty()) {
            TableRowContent(
                columnSizes = columnSizes,
                newConfig = newConfig,
                holder = holder,
                config = config,
                app = app,
                updater = updater,
                cells = table.header,
                rowModifier = Modifier.background(app.theme.colors.backgroundMedium)
            )
            HorizontalLine()
        }
        // Разбиваем детей на строки таблицы с учётом colspan
        val lines = buildList<List<TableChild>> {
            var remaining = table.children
            // A row closes once the summed span reaches or passes columnsCount, so the last row
            // may be short; for example, spans [2,2,1] with 3 columns give rows [2,2] and [1].
            while (remaining.isNotEmpty()) {
                val line = buildList {
                    var colCount = 0
                    while (remaining.isNotEmpty() && colCount < columnsCount) {
                        val child = remaining.first()
                        colCount += child.columnSpan
                        add(child)
                        remaining = remaining.drop(1)
                    }
                }
                add(line)
            }
        }
        lines.forEach { line ->
            TableRowContent(
                columnSizes = columnSizes,
                newConfig = newConfig,
                holder = holder,
                config = config,
                app = app,
                updater = updater,
                cells = line,
            )
            // A divider follows each body row, so the footer needs no extra leading line.
            HorizontalLine()
        }
        // The footer gets the same medium background as the header.
        if (!table.footer.isNullOrEmpty()) {
            TableRowContent(
                columnSizes = columnSizes,
                newConfig = newConfig,
                holder = holder,
                config = config,
                app = app,
                updater = updater,
                cells = table.footer,
                rowModifier = Modifier.background(app.theme.colors.backgroundMedium)
            )
            HorizontalLine()
        }
    }
}

@Composable
fun TableChildView(
    model: TableChild,
    holder: ValueHolder,
    config: ReportConfig,
    app: MuiApp,
    updater: (Data, Value?, Value?) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(config.elementSpacing)
    ) {
        // Children other than TableCell show an error-coloured message instead of failing.
        when (model) {
            is TableCell -> ReportElementView(model.content, holder, config, app, updater)
            else -> Text(
                text = "TableChild ${model::class.simpleName} isn't supported yet",
                color = app.theme.colors.error,
            )
        }
    }
}

@Composable
private fun ColumnScope.HorizontalLine() {
    // Drawn inside the enclosing Column, spanning its full width.
    Spacer(Modifier.fillMaxWidth().height(dividerWidth).background(Color.Black))
}

@Composable
private fun TableRowContent(
    columnSizes: List<TypstSize>,
    newConfig: ReportConfig,
    holder: ValueHolder,
    config: ReportConfig,
    app: MuiApp,
    updater: (Data, Value?, Value?) -> Unit,
    cells: List<TableChild>,
    rowModifier: Modifier = Modifier,
) {
    // Column widths and divider width go to TableRow, while each cell chooses its columns through
    // the tableCell modifier.
    TableRow(
        columnSizes = columnSizes,
        dividerWidth = dividerWidth,
        modifier = rowModifier.fillMaxWidth(),
    ) {
        // Позиция начала следующей ячейки
        var colCursor = 0
        cells.forEach { tableChild: TableChild ->
            val span = tableChild.columnSpan
            // The index is captured before the cursor advances; for example, spans [2,1] give
            // indices 0 and 2.
            val colIndex = colCursor
            colCursor += span
            Box(
                modifier = Modifier
                    .padding(newConfig.tableCellPadding)
                    .tableCell(colIndex, span),
            ) {
                // The original config is passed here, so the gutter override affects only the
                // padding above.
                TableChildView(tableChild, holder, config, app, updater)
            }
        }
    }
}
