/*
 * Describes a horizontal table line with optional start, end and stroke. It converts into a
 * StructureValue typed by name through the parser context, and toTableHLine reads it back.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType

data class TableHLine(
    val start: Int? = null,
    val end: Int? = null,
    val stroke: String? = null,
) : TableChild {
    override fun toMpt(_mptContext_: MptParserContext): StructureValue {
        val _values_ = listOf(
            FieldValue(
                "start",
                start.value,
            ),
            FieldValue(
                "end",
                end.value,
            ),
            FieldValue(
                "stroke",
                stroke.value,
            ),
        )
        // mptType casts the looked-up type, so a non-structured type registered under this name
        // fails with ClassCastException.
        return StructureValue(_values_, mptType(_mptContext_))
    }

    companion object {
        val mptName: String = "report::TableHLine"
        fun converter(value: Value): TableHLine = value.toTableHLine()
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType {
            return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
        }
    }
}
