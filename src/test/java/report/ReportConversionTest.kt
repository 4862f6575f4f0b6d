/*
 * Tests conversion between the Kotlin report model and Mpt values. One test reads hand-built
 * StructureValues into the model and checks the match callback. Another writes a model with toMpt
 * and reads it back. The rest check what throws (unknown structure types, enum readers given plain
 * strings, missing required fields, fields of the wrong kind) and that explicit arguments override
 * stored fields.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportConversionTest {
    private val context = MptParserContext(reportSchema)

    /**
     * Builds a StructureValue of the named report type; the type comes from the context, so an
     * unknown name throws there.
     */
    private fun s(name: String, vararg fields: Pair<String, Value>) = StructureValue(
        fields.map { FieldValue(it.first, it.second) },
        context.typeForNamed(name) as StructuredResolvedType,
    )

    /**
     * Builds a list value of strings with type nullableAnyResolvedType, each item wrapped with
     * value.
     */
    private fun strings(vararg items: String) = items.toList().value(nullableAnyResolvedType) { it.value }
    private fun list(vararg items: Value) = items.toList().value(nullableAnyResolvedType) { it }
    /**
     * Every element reader requires tags, so each element structure includes this empty list.
     */
    private val noTags = "tags" to strings()
    /**
     * A Text holding only its content, used as nested content in the structures below.
     */
    private fun text(content: String) = s(Text.mptName, "content" to content.value, noTags)

    @Test
    fun readsEveryElementKindFromMptValues() {
        // One instance is used by both Data and Set, so the expected model can hold the very same
        // value.
        val data = "editable".value
        // Optional fields are either given as NullValue (font, caption, options) or left out, and
        // both read as null. Table cells and lines carry no tags field and still read.
        val source = s(
            Report.mptName, "title" to "T".value, "header" to strings("h1"), "tags" to strings("x"),
            "content" to s(
                Content.mptName, noTags, "children" to list(
                    s(Paragraph.mptName, "content" to text("p"), noTags, "id" to "para".value),
                    s(Text.mptName, "content" to "t".value, "weight" to "bold".value, "fill" to "#ff0000".value,
                        "style" to TextStyle.Oblique.toMpt(context), "font" to NullValue, noTags),
                    s(Raw.mptName, "text" to "code".value, "block" to true.value, "tabsize" to 4.value, noTags),
                    s(Heading.mptName, "content" to text("h"), "outlined" to false.value, noTags),
                    s(BulletList.mptName, "children" to list(text("b")), "marker" to "-".value, noTags),
                    s(NumberedList.mptName, "children" to list(text("n")), "start" to 3.value, noTags),
                    s(Table.mptName, "columns" to strings("1fr", "auto"), "gutter" to "4pt".value, noTags,
                        "header" to list(s(TableCell.mptName, "content" to text("head"), "colspan" to 2.value)),
                        "children" to list(
                            s(TableHLine.mptName, "start" to 0.value),
                            s(TableVLine.mptName, "end" to 1.value, "stroke" to "red".value),
                        )),
                    s(Image.mptName, "source" to "a.png".value, "fit" to Fit.Cover.toMpt(context), noTags),
                    s(Figure.mptName, "content" to text("f"), "caption" to NullValue, noTags),
                    s(Link.mptName, "location" to "https://x".value, "content" to text("l"), noTags),
                    s(Reference.mptName, "label" to "ref".value, "form" to Form.Page.toMpt(context), noTags),
                    s(Data.mptName, "value" to data, "options" to NullValue, noTags),
                    s(Set.mptName, "reportElement" to "report::Text".value, "attribute" to "fill".value,
                        "value" to data, noTags),
                )
            )
        )

        // Fields left out of source take the model's defaults here, so equality also checks those
        // defaults.
        val expected = Report(
            title = "T", header = listOf("h1"), tags = listOf("x"),
            content = Content(listOf(
                Paragraph(Text("p"), id = "para"),
                Text("t", weight = "bold", fill = "#ff0000", style = TextStyle.Oblique),
                Raw("code", block = true, tabsize = 4),
                Heading(Text("h"), outlined = false),
                BulletList(listOf(Text("b")), marker = "-"),
                NumberedList(listOf(Text("n")), start = 3),
                Table(
                    columns = listOf("1fr", "auto"), gutter = "4pt",
                    header = listOf(TableCell(Text("head"), colspan = 2)),
                    children = listOf(TableHLine(start = 0), TableVLine(end = 1, stroke = "red")),
                ),
                Image("a.png", fit = Fit.Cover),
                Figure(Text("f")),
                Link("https://x", Text("l")),
                Reference("ref", Form.Page),
                Data(data),
                Set("report::Text", "fill", data),
            )),
        )
        val seen = mutableListOf<Pair<Value, Any>>()
        // The listener collects every source and result pair reported during the read.
        assertEquals(expected, source.toReportElement { value, built -> seen += value to built })
        // The callback pairs each source value with what was built from it.
        assertTrue(source to expected in seen)
        // The first child of Content; its pair shows that nested reads report to the listener too.
        val paragraph = source.valueAt("content")!!.valueAt("children")!!.asValueList[0]
        assertTrue(paragraph to (expected.content as Content).children[0] in seen)
        // Enum values round-trip: writing Underlined and reading it back gives the same constant.
        assertEquals(StyleAttribute.Underlined, StyleAttribute.Underlined.toMpt(context).toStyleAttribute())
    }

    @Test
    fun writesEveryElementKindAndReadsItBack() {
        // Sets every optional field, so the round trip covers each one.
        val model = Report(
            content = Content(listOf(
                Paragraph(Text("p", weight = "bold", font = "Serif", fill = "#00ff00", style = TextStyle.Italic)),
                Raw("x = 1", lang = "kotlin", block = true, syntaxes = "s", theme = "t", tabsize = 2, id = "r"),
                Heading(Text("h"), numbering = "1.", supplement = "Part"),
                BulletList(listOf(Text("a"), Text("b")), marker = "*", tags = listOf("t1", "t2")),
                NumberedList(listOf(Text("c")), numbering = "(1)", start = 2),
                Table(
                    columns = listOf("1fr", "40pt"), header = listOf(TableCell(Text("h"), 1, 1, "#eee")),
                    children = listOf(TableCell(Text("c")), TableHLine(1, 2, "black"), TableVLine(0, 1, "red")),
                    footer = emptyList(), rows = listOf("auto"), gutter = "2pt", align = listOf("left"), stroke = "1pt",
                ),
                Image("i.png", alt = "alt", width = "10pt", height = "5pt", fit = Fit.Stretch),
                Figure(Text("f"), caption = Text("cap"), numbering = "a"),
                Link("https://example.com", Text("l")),
                Reference("r", Form.Normal),
                Data("d".value, options = "o".value),
                Set("report::Text", "weight", "bold".value),
            )),
            title = "Title", author = "Me", date = "2026", header = listOf("h"), footer = listOf("f"),
        )
        val mpt = model.toMpt(context)
        // toMpt uses the very type instance held by the context.
        assertSame(context.typeForNamed(Report.mptName), mpt.type)
        // Reading the value back gives a model equal to the one written.
        assertEquals(model, mpt.toReportElement())
    }

    @Test
    fun unknownTypesAndEnumTextsThrow() {
        val foreign = StructureValue(emptyList(), StructuredResolvedType("other::Thing"))
        // Neither reader knows other::Thing, so both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { foreign.toReportElement() }
        assertThrows(IllegalArgumentException::class.java) { foreign.toTableChild() }
        // The context also rejects names outside reportSchema.
        assertThrows(IllegalArgumentException::class.java) { context.typeForNamed("report::Missing") }
        // This is a plain string value, not an enum value, so even toFit throws, though Fit has a
        // Cover constant; any Throwable counts.
        val unknown = "Cover".value
        listOf<(Value) -> Any>({ it.toFit() }, { it.toForm() }, { it.toTextStyle() }, { it.toStyleAttribute() })
            .forEach { read -> assertThrows(Throwable::class.java) { read(unknown) } }
    }

    @Test
    fun missingFieldsAndExplicitArguments() {
        // A missing required field throws; a missing or null optional field gives null.
        assertThrows(NullPointerException::class.java) { s(Text.mptName, noTags).toReportElement() }
        // Content is present but tags is missing, and tags is required too.
        assertThrows(NullPointerException::class.java) { s(Text.mptName, "content" to "t".value).toText() }
        // An alt given as NullValue and a width left out both read as null.
        val bare = s(Image.mptName, "source" to "a.png".value, "alt" to NullValue, noTags).toImage()
        assertNull(bare.alt)
        assertNull(bare.width)
        // An explicit argument wins over the stored field.
        val stored = s(NumberedList.mptName, "children" to list(text("n")), "start" to 3.value, noTags)
        // The argument 7 wins over the stored 3.
        assertEquals(7, stored.toNumberedList(start = 7).start)
        // An id given to toReportElement reaches the dispatched reader, even though the structure
        // has no id field.
        assertEquals("given", s(Table.mptName, "columns" to strings(), "children" to list(), noTags)
            .toReportElement(id = "given").id)
        // Reading a value as the wrong kind fails.
        assertThrows(IllegalStateException::class.java) {
            // The text field holds an Int, so reading it as a string throws IllegalStateException.
            s(Raw.mptName, "text" to 1.value, "block" to false.value, noTags).toRaw()
        }
    }
}
