// Example start: does the MUI host's part (the host can't be had here) and opens the report
// presenter, found through PresenterFactory, in a window: its View beside its lazyView.
package example

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.DelegatedValueHolder
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import java.io.File
import report.*

fun main() {
    // The context is built from reportSchema, so toMpt can look up each report type by its name;
    // the conversion tests show that typeForNamed throws for a name outside that list.
    val context = MptParserContext(reportSchema)
    // Wraps a string as a TableCell holding one Text, which keeps the table rows below short.
    val cell = { text: String -> TableCell(Text(text)) }
    // Builds one element of every kind. Each row of the table's children fills all four columns:
    // Alpha, the cell spanning two columns, and 1, then Beta, Plain, 7 and 2. The numbered list
    // shows (3) and (4), because the first 1 in its pattern is replaced by start plus index.
    val model = Report(
        title = "Quarterly report",
        content = Content(listOf(
            Heading(Text("Summary")),
            Paragraph(Content(listOf(
                Text("Bold red text", weight = "bold", fill = "#d03020"),
                Text("Italic text in a serif font", font = "Serif", style = TextStyle.Italic),
            ))),
            BulletList(listOf(Text("First point"), Text("Second point"))),
            NumberedList(listOf(Text("Step one"), Text("Step two")), numbering = "(1)", start = 3),
            Table(
                columns = listOf("1fr", "2fr", "auto", "40pt"),
                header = listOf(cell("Name"), cell("Notes"), cell("Qty"), cell("#")),
                children = listOf(
                    cell("Alpha"), TableCell(Text("Spans two columns"), colspan = 2), cell("1"),
                    cell("Beta"), cell("Plain"), cell("7"), cell("2"),
                ),
                gutter = "6pt",
            ),
            Raw("fun main() = println(\"report\")", lang = "kotlin", block = true),
            Image(File("example/placeholder.png").absolutePath, alt = "Placeholder", width = "96pt", fit = Fit.Contain),
            Figure(Text("Figure content"), caption = Text("Figure 1: a caption")),
            Link("https://example.com", Text("A link")),
            Reference("fig-1"),
            Data("Edit me".value),
            Set("report::Text", "fill", "#000000".value),
        )),
    ).toMpt(context)
    // The whole report lives in this one variable; the holder reads it and writes any replacement
    // back into it.
    var report: Value = model
    val holder = DelegatedValueHolder({ report }, { report = it }, context)

    application {
        Window(onCloseRequest = ::exitApplication, title = "Report", state = rememberWindowState(width = 1300.dp, height = 900.dp)) {
            // Created inside the window because LocalClipboard.current can only be read during
            // composition.
            val app = MuiApp(clipboardManager = LocalClipboard.current)
            // For a value whose type mixes in report::ReportElement, the lookup yields the report
            // presenter, as the presenter tests check.
            val presenter = PresenterFactory.getFor(holder.value, app)
            // Options are derived from NullValue, and both views below share them and the holder,
            // so both read and write the same report.
            val options = PresenterOptions(presenter.optionsFrom(NullValue))
            Row(Modifier.fillMaxSize().padding(12.dp)) {
                // The left side scrolls, as the host's does; a table row takes the height it is
                // offered.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    presenter.View(holder, options, app)
                }
                // The right side shows the same report through lazyView, which adds its items to
                // this LazyColumn's scope.
                LazyColumn(Modifier.weight(1f).padding(start = 12.dp)) {
                    presenter.lazyView(this, holder, options, app)
                }
            }
        }
    }
}
