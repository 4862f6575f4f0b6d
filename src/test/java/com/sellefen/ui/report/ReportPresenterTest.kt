/*
 * Compose UI tests for ReportPresenter. Each builds a report model, converts it with toMpt through
 * a context over reportSchema, wraps it in a holder, and renders it with View or lazyView under
 * the test rule. The checks then look at nodes by text, layout bounds, pixel colour, a fake
 * clipboard or a recording uri handler. Two tests need no rendering: presenter lookup through
 * mixins, and typstSize parsing.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.DelegatedValueHolder
import com.sellefen.mpt.ui.plugin.PlainPresenter
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import report.*

class ReportPresenterTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = MptParserContext(reportSchema)
    private val app = MuiApp()
    // Shared default options derived from NullValue, used by every rendering test.
    private val options = PresenterOptions(NullValue)
    // Holds one element of each kind; its texts are what the two every-kind tests look for.
    private val everyKind = Report(
        title = "Title",
        content = Content(listOf(
            Link("https://example.com", Text("link")),
            Paragraph(Text("para", weight = "bold", fill = "#d03020", style = TextStyle.Oblique, font = "Serif")),
            Heading(Text("Heading")),
            BulletList(listOf(Text("bullet"))),
            NumberedList(listOf(Text("third"), Text("fourth")), numbering = "(1)", start = 3),
            Table(columns = listOf("auto"), children = listOf(TableCell(Text("cell")))),
            Raw("raw code", block = true),
            Image("example/placeholder.png", alt = "picture", width = "20pt", fit = Fit.Cover),
            Figure(Text("figure body"), caption = Text("caption")),
            Reference("ref"),
            Data("data".value),
            Set("report::Text", "fill", "#000000".value),
        )),
    )

    // The model is converted once and the setter drops writes, so no edit replaces the value; only
    // changes made inside its structures can show.
    private fun holderOf(model: ReportElement): DelegatedValueHolder {
        val value: Value = model.toMpt(context)
        return DelegatedValueHolder({ value }, {}, context)
    }

    private fun assertShowsEveryKind(vararg texts: String) {
        texts.forEach { rule.onNodeWithText(it).assertExists() }
        // The image has no text, so it is found by its alt, which serves as its content
        // description.
        rule.onNodeWithContentDescription("picture").assertExists()
    }

    // Both helpers return bounds of the node showing the text, measured from the root.
    private fun left(text: String): Dp = rule.onNodeWithText(text).getBoundsInRoot().left
    private fun top(text: String): Dp = rule.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun hostFindsReportPresenterThroughMixins() {
        val elementType = context.typeForNamed(ReportElement.mptName) as StructuredResolvedType
        // my::Special reaches ReportElement only through my::Base, and the lookup still finds
        // ReportPresenter. A TableCell, which mixes in TableChild instead, falls back to
        // PlainPresenter, as does a plain string.
        val deep = StructuredResolvedType("my::Special", listOf(StructuredResolvedType("my::Base", listOf(elementType))))
        assertSame(ReportPresenter, PresenterFactory.getFor(Report(Text("x")).toMpt(context), app))
        assertSame(ReportPresenter, PresenterFactory.getFor(StructureValue(emptyList(), deep), app))
        assertSame(PlainPresenter, PresenterFactory.getFor("x".value, app))
        assertSame(PlainPresenter, PresenterFactory.getFor(TableCell(Text("x")).toMpt(context), app))
    }

    @Test
    fun viewShowsEveryElementKindAndLinksOpen() {
        val opened = mutableListOf<String>()
        // Records each uri it is asked to open instead of opening it.
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) { opened += uri }
        }
        rule.setContent {
            CompositionLocalProvider(LocalUriHandler provides uriHandler) {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    ReportPresenter.View(holderOf(everyKind), options, app)
                }
            }
        }
        // The bullet is the default marker, and (3) comes from numbering "(1)" with start 3.
        assertShowsEveryKind("Title", "para", "Heading", "•", "bullet", "(3)", "third", "(4)", "cell", "raw code",
            "figure body", "caption", "link", "ref", "data")
        rule.onNodeWithText("link").performClick()
        // A click on the link's text reaches the clickable row around it.
        assertEquals(listOf("https://example.com"), opened)
    }

    @Test
    fun lazyViewShowsEveryElementKind() {
        rule.setContent {
            LazyColumn { ReportPresenter.lazyView(this, holderOf(everyKind), options, app) }
        }
        assertShowsEveryKind("Title", "para", "Heading", "bullet", "(3)", "cell", "raw code", "figure body", "caption",
            "link", "ref", "data")
    }

    @Test
    fun dataEditsReachTheSourceStructureInBothViews() {
        // A structure of type test::Optioned, so the Data element holding it is shown by
        // OptionsPresenter with its Change options button.
        val optioned = StructureValue(emptyList(), StructuredResolvedType("test::Optioned"))
        val source = Content(listOf(Data("old".value), Data(optioned))).toMpt(context)
        // The two Data structures inside source; the assertions read these after each edit.
        val (edited, withOptions) = source.valueAt("children")!!.asValueList
        // Writes to the whole value are dropped, so passing assertions prove the edit landed
        // inside the Data structures themselves.
        val holder = DelegatedValueHolder({ source }, {}, context)
        // Held as state, so flipping it recomposes the content from View to lazyView.
        var lazy by mutableStateOf(false)
        rule.setContent {
            if (lazy) LazyColumn { ReportPresenter.lazyView(this, holder, options, app) }
            else ReportPresenter.View(holder, options, app)
        }
        for (typed in listOf("typed in View", "typed in lazyView")) {
            // The second pass runs in lazyView and finds the field by the text the first pass
            // typed.
            rule.onNodeWithText(if (lazy) "typed in View" else "old").performTextReplacement(typed)
            rule.onNodeWithText("Change options").performClick()
            assertEquals(typed, edited.valueAt("value")!!.asString)
            assertEquals("changed", withOptions.valueAt("options")!!.asString)
            (withOptions as StructureValue).assignField("options", NullValue)
            lazy = true
        }
    }

    @Test
    fun rawCopyPutsItsTextOnTheClipboard() {
        // A Clipboard that keeps the last entry in memory.
        val clipboard = object : Clipboard {
            var entry: ClipEntry? = null
            override suspend fun getClipEntry() = entry
            override suspend fun setClipEntry(clipEntry: ClipEntry?) { entry = clipEntry }
        }
        rule.setContent {
            ReportPresenter.View(holderOf(Raw("let x = 1")), options, MuiApp(clipboardManager = clipboard))
        }
        rule.onNodeWithText("Copy").performClick()
        // The copy runs in a launched coroutine, so the entry is set only once the UI is idle.
        rule.waitForIdle()
        // On desktop the native entry is an AWT Transferable holding the copied string.
        val copied = clipboard.entry!!.nativeClipEntry as Transferable
        assertEquals("let x = 1", copied.getTransferData(DataFlavor.stringFlavor))
    }

    @Test
    fun tableSizesColumnsBreaksRowsAndShadesHeaderAndFooter() {
        val cell = { text: String -> TableCell(Text(text)) }
        // The body rows are a, wide spanning the auto and 1fr columns, and b; then c on its own,
        // then a horizontal line.
        val table = Table(
            columns = listOf("40pt", "auto", "1fr", "3fr"),
            header = listOf(cell("H")),
            children = listOf(cell("a"), TableCell(Text("wide"), colspan = 2), cell("b"), cell("c"), TableHLine()),
            footer = listOf(cell("F")),
            gutter = "10pt",
        )
        rule.setContent {
            // Scrolled, as the host does: a table row takes the height it is offered.
            Column(Modifier.width(400.dp).verticalScroll(rememberScrollState())) {
                ReportPresenter.View(holderOf(table), options, app)
            }
        }
        // Divider 1dp, then the gutter as cell padding (10dp) and the element spacing (8dp).
        assertEquals(19f, left("a").value, 0.5f)
        // 40pt column and a divider; the auto column holds only a spanning cell, so it is 0 wide.
        assertEquals(60f, left("wide").value, 0.5f)
        // Fr columns share 356dp as 1:3, 89dp then 267dp.
        assertEquals(151f, left("b").value, 1f)
        // a and wide share the first row; c moves to the next row and lines up under a in the
        // first column.
        assertEquals(top("a"), top("wide"))
        assertTrue(top("c") > top("a"))
        assertEquals(left("a"), left("c"))
        // A horizontal line renders as this placeholder text rather than as a line.
        rule.onNodeWithText("TableChild TableHLine isn't supported yet").assertExists()
        val medium = app.theme.colors.backgroundMedium
        // The top-left pixel of the header and footer cells is the theme's medium background; for
        // a body cell it is not.
        assertEquals(medium, rule.onNodeWithText("H").captureToImage().toPixelMap()[0, 0])
        assertEquals(medium, rule.onNodeWithText("F").captureToImage().toPixelMap()[0, 0])
        assertNotEquals(medium, rule.onNodeWithText("a").captureToImage().toPixelMap()[0, 0])
    }

    @Test
    fun typstSizeParsesAutoFractionsAndPoints() {
        // "auto" gives the Auto object, a number before fr gives an Fr, and a number before pt
        // gives a Fixed of that many dp. Centimetres, a number ending in a dot, empty text and
        // plain words all fall back to Auto.
        assertSame(Auto, typstSize("auto"))
        assertEquals(2.5f, (typstSize("2.5fr") as Fr).value)
        assertEquals(12.dp, (typstSize("12pt") as Fixed).value)
        listOf("1cm", "1.", "", "wide").forEach { assertSame(Auto, typstSize(it)) }
    }
}
