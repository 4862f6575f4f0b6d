/*
 * Holds a report heading and serializes it into a structure value typed by the context's
 * report::Heading type, one field per property; converter reads such a value back through
 * toHeading.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Heading(
	val content: ReportElement,
	val numbering: String? = null,
	val supplement: String? = null,
	val outlined: Boolean = true,
	override val id: String? = null,
	override val tags: List<String> = emptyList(),
) : ReportElement {
	/**
	 * Content converts itself recursively, while tags become a list whose element type is
	 * nullableAnyResolvedType.
	 */
	override fun toMpt(_mptContext_: MptParserContext) =
		StructureValue(listOf(
				FieldValue("content", content.toMpt(_mptContext_)),
				FieldValue("numbering", numbering.value),
				FieldValue("supplement", supplement.value),
				FieldValue("outlined", outlined.value),
				FieldValue("id", id.value),
				FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value }),
			),
			mptType(_mptContext_))

	companion object {
		fun mptType(_mptContext_: MptParserContext) =
			_mptContext_.typeForNamed(mptName) as StructuredResolvedType
		val mptName = "report::Heading"
		// Gives a (Value) -> Heading function where one is needed.
		fun converter(value: Value) = value.toHeading()
	}
}
