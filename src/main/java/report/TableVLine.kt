/*
 * Holds an optional start, end and stroke for a vertical table line, and converts it both ways to
 * the structured mpt form. toMpt writes the three fields as a StructureValue typed by the named
 * type from the context. converter goes the other way through toTableVLine.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType

data class TableVLine(
    val start: Int? = null,
    val end: Int? = null,
    val stroke: String? = null,
) : TableChild {
    override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(listOf(
        FieldValue("start", start.value),
        FieldValue("end", end.value),
        FieldValue("stroke", stroke.value),
    ), mptType(_mptContext_))
    companion object {
        val mptName = "report::TableVLine"
        // The cast throws if the context resolves the name to something other than a
        // StructuredResolvedType.
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
        fun converter(value: Value): TableVLine = value.toTableVLine()
    }
}
