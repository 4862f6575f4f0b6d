/*
 * Defines the Set report element, which holds a target element name, an attribute name and a
 * Value. toMpt writes each property as a named field of a StructureValue whose type is looked up
 * by mptName in the parser context. converter handles the reverse direction by delegating to
 * toSet.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Set(
    val reportElement: String,
    val attribute: String,
    val value: Value,
    override val id: String? = null,
    override val tags: List<String> = listOf(),
) : ReportElement {
    companion object {
        val mptName = "report::Set"

        fun converter(value: Value) = value.toSet()

        /**
         * The cast throws ClassCastException if the context resolves report::Set to a type that is
         * not structured.
         */
        fun mptType(_mptContext_: MptParserContext) =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }

    /**
     * A null id is still written as a field, and tags are wrapped as a list typed with
     * nullableAnyResolvedType.
     */
    override fun toMpt(_mptContext_: MptParserContext) = StructureValue(
        valueList = listOf(
            FieldValue("reportElement", reportElement.value),
            FieldValue("attribute", attribute.value),
            FieldValue("value", value),
            FieldValue("id", id.value),
            FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value }),
        ),
        type = Set.mptType(_mptContext_),
    )
}
