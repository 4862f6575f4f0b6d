/*
 * Holds one table cell's content, optional spans and fill, and converts it into a StructureValue
 * typed by name through the parser context. Nested content is converted with the same context.
 * toTableCell reads a cell back.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType

data class TableCell(
    val content: ReportElement,
    val colspan: Int? = null,
    val rowspan: Int? = null,
    val fill: String? = null,
) : TableChild {
    override fun toMpt(_mptContext_: MptParserContext): StructureValue {
        // The list always has all four fields in constructor order. Null spans or fill still go
        // through the value extension and are not dropped.
        val _values_ = listOf(
            FieldValue(
                "content",
                content.toMpt(_mptContext_),
            ),
            FieldValue(
                "colspan",
                colspan.value,
            ),
            FieldValue(
                "rowspan",
                rowspan.value,
            ),
            FieldValue(
                "fill",
                fill.value,
            ),
        )
        return StructureValue(_values_, mptType(_mptContext_))
    }

    companion object {
        val mptName: String = "report::TableCell"
        fun converter(value: Value): TableCell = value.toTableCell()
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType {
            // The `as` cast means a type registered under mptName that is not structured fails
            // here with ClassCastException.
            return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
        }
    }
}
