/*
 * Converts a generic content container to and from a structured Value. toMpt writes children, id
 * and tags under the context's named type. Value.toContent reads them back and recurses into
 * children through toReportElement. The same matches__ callback is passed down to every child
 * conversion.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Content (
	val children: List<ReportElement> = emptyList(),
	override val id: String? = null,
	override val tags: List<String> = emptyList()
) : ReportElement {

	override fun toMpt(_mptContext_: MptParserContext) = StructureValue(
			listOf(
					FieldValue("children", children.value(nullableAnyResolvedType){ it.toMpt(_mptContext_) }),
					FieldValue("id", id.value),
					FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
			),
			Content.mptType(_mptContext_)
	)

	companion object {

		fun mptType(_mptContext_: MptParserContext): StructuredResolvedType = _mptContext_.typeForNamed(mptName) as StructuredResolvedType

		fun converter(value: Value): Content = value.toContent()

		val mptName = "report::Content"
	}
}

fun Value.toContent(
	children: List<ReportElement>? = null,
	id: String? = null,
	tags: List<String>? = null,
	matches__: (Value, Any) -> Unit = { _, _ -> }
): Content {
	// Without override arguments, the value must contain children and tags, or !! throws. A
	// NullValue or missing id gives null.
	val result = Content(
			children?:valueAt("children")!!.asValueList.map { it.toReportElement(matches__ = matches__) },
			id?:valueAt("id").let { if (it == null || it == NullValue){ null } else { it.asString }},
			tags?:valueAt("tags")!!.asValueList.map { it.asString }
	)
	// Runs after child conversion, so the callback visits elements bottom-up.
	matches__(this, result)
	return result
}
