/*
 * Represents a link report element that wraps another ReportElement at a location. It converts
 * into a structured value whose type is looked up by name through the parser context, and reading
 * it back goes through toLink via the companion's converter.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Link(
    val location: String,
    val content: ReportElement,
    override val id: String? = null,
    override val tags: List<String> = emptyList()
) : ReportElement {
    companion object {
        val mptName: String = "report::Link"
        fun converter(value: Value): Link = value.toLink()
        /**
         * The cast throws ClassCastException if the type registered under mptName is not a
         * StructuredResolvedType.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType = _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }

    /**
     * The content is converted by its own toMpt with the same context, so a link nested inside a
     * link recurses until it reaches a non-link element.
     */
    override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
        listOf(
            FieldValue("location", location.value),
            FieldValue("content", content.toMpt(_mptContext_)),
            FieldValue("id", id.value),
            FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
        ),
        mptType(_mptContext_)
    )
}
