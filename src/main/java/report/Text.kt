/*
 * Represents a styled piece of text as a report element and converts it to and from the MPT value
 * model. toMpt builds a StructureValue with one named field per property, typed by the type the
 * parser context resolves for report::Text. converter hands the reverse direction to Value.toText.
 * An absent optional property is written as a null value rather than left out.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Text(
    val content: String,
    val weight: String? = null,
    val font: String? = null,
    val fill: String? = null,
    val style: TextStyle? = null,
    override val id: String? = null,
    override val tags: List<String> = listOf()
): ReportElement {

    companion object {
        val mptName = "report::Text"

        fun converter(value: Value): Text = value.toText()

        /**
         * The cast throws when the context resolves the name to a type that is not structured.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }

    override fun toMpt(_mptContext_: MptParserContext): StructureValue {
        return StructureValue(listOf(
            FieldValue("content", content.value),
            FieldValue("weight", weight.value),
            FieldValue("font", font.value),
            FieldValue("fill", fill.value),
            FieldValue("style", style?.toMpt(_mptContext_) ?: NullValue),
            FieldValue("id", id.value),
            FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
        ), mptType(_mptContext_))
    }
}
