/*
 * Holds a numbered list of report elements and converts it back into a structure value of the
 * named type report::NumberedList, which is looked up in the parser context. converter goes the
 * other way through toNumberedList.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class NumberedList(
    val children: List<ReportElement>,
    val numbering: String? = null,
    val start: Int? = null,
    override val id: String? = null,
    override val tags: List<String> = listOf(),
) : ReportElement {
    /**
     * Fields are written in the order children, numbering, start, id, tags. Each child is
     * converted by its own toMpt, and both lists use nullableAnyResolvedType as their element
     * type.
     */
    override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
        listOf(
            FieldValue(
                "children",
                children
                    .value(nullableAnyResolvedType) { it.toMpt(_mptContext_) }),
            FieldValue("numbering", numbering.value),
            FieldValue("start", start.value),
            FieldValue("id", id.value),
            FieldValue(
                "tags",
                tags
                    .value(nullableAnyResolvedType) { it.value }),
        ),
        mptType(_mptContext_),
    )

    companion object {
        val mptName = "report::NumberedList"
        // The cast throws ClassCastException if the context resolves the name to a type that is
        // not structured.
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType

        fun converter(value: Value): NumberedList = value.toNumberedList()
    }
}
