/*
 * Holds one report element as paragraph content and converts it to a structure value of the named
 * type report::Paragraph, resolved through the parser context. converter builds a Paragraph back
 * from a value by way of toParagraph.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

/**
 * Content is a single element rather than a list, unlike NumberedList's children, and tags default
 * to an empty list.
 */
data class Paragraph(
    val content: ReportElement,
    override val id: String? = null,
    override val tags: List<String> = listOf(),
) : ReportElement {
    /**
     * Content is converted by its own toMpt, so it carries its own structured type. A null id is
     * written as NullValue.
     */
    override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
        listOf(
            FieldValue(
                "content",
                content
                    .toMpt(_mptContext_)),
            FieldValue("id", id.value),
            FieldValue(
                "tags",
                tags
                    .value(nullableAnyResolvedType) { it.value }),
        ),
        mptType(_mptContext_)
    )

    companion object {
        val mptName = "report::Paragraph"
        // Throws ClassCastException when the name resolves to a type that is not structured.
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType

        fun converter(value: Value): Paragraph = value.toParagraph()
    }
}
