/*
 * Holds a table report element made of column strings, optional header and footer lists, body
 * children and optional string settings, and turns it into a structure value. Each property
 * becomes a field of the same name, and the structure takes the type that the parser context
 * resolves from the name report::Table.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Table(
    val columns: List<String>,
    val header: List<TableChild>? = null,
    val children: List<TableChild> = listOf(),
    val footer: List<TableChild>? = null,
    val rows: List<String>? = null,
    val gutter: String? = null,
    val align: List<String>? = null,
    val stroke: String? = null,
    override val id: String? = null,
    override val tags: List<String> = listOf()
): ReportElement {
    companion object {
        val mptName = "report::Table"
        /**
         * Delegates to the toTable extension, so callers can pass the conversion as a function.
         */
        fun converter(value: Value): Table = value.toTable()
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType{
            // The cast throws if that name resolves to something other than a structured type.
            return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
        }
    }

    override fun toMpt(_mptContext_: MptParserContext): StructureValue{
        // Header, children and footer entries each convert through their own toMpt with the same
        // context, while string lists and strings go through the value extension.
        val values = listOf(
            FieldValue("columns", columns.value(nullableAnyResolvedType){ it.value }),
            FieldValue("header", header.value(nullableAnyResolvedType){ it.toMpt(_mptContext_) }),
            FieldValue("children", children.value(nullableAnyResolvedType){ it.toMpt(_mptContext_) }),
            FieldValue("footer", footer.value(nullableAnyResolvedType){ it.toMpt(_mptContext_) }),
            FieldValue("rows", rows.value(nullableAnyResolvedType){ it.value }),
            FieldValue("gutter", gutter.value),
            FieldValue("align", align.value(nullableAnyResolvedType){ it.value }),
            FieldValue("stroke", stroke.value),
            FieldValue("id", id.value),
            FieldValue("tags", tags.value(nullableAnyResolvedType){ it.value }),
        )

        return StructureValue(values, mptType(_mptContext_))
    }
}
