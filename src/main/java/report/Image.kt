/*
 * Represents an image report element and converts it into a structured value whose type is looked
 * up by name in the parser context. Reading an Image back goes through toImage via the companion's
 * converter. The nullable string fields go through the value extension, fit converts itself with
 * the same context, and tags become a list typed with nullableAnyResolvedType.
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

data class Image(
    val source: String,
    val alt: String? = null,
    val width: String? = null,
    val height: String? = null,
    val fit: Fit? = null,
    override val id: String? = null,
    override val tags: List<String> = emptyList()
) : ReportElement {
    companion object {
        val mptName: String = "report::Image"
        fun converter(value: Value): Image = value.toImage()
        /**
         * The cast throws ClassCastException if the type registered under mptName is not a
         * StructuredResolvedType.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType = _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }

    /**
     * Field names match the names toImage reads back, so renaming one here needs the same change
     * there.
     */
    override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
        listOf(
            FieldValue("source", source.value),
            FieldValue("alt", alt.value),
            FieldValue("width", width.value),
            FieldValue("height", height.value),
            // A missing fit is written as an explicit null value.
            FieldValue("fit", fit?.toMpt(_mptContext_) ?: NullValue),
            FieldValue("id", id.value),
            FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
        ),
        mptType(_mptContext_)
    )
}
