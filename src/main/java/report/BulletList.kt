/*
 * Converts a bullet list report element to and from a structured Value. toMpt builds a
 * StructureValue with children, marker, id and tags, typed by the context's named type.
 * Value.toBulletList reads those fields back and recurses into children through toReportElement.
 * Any argument passed to toBulletList replaces the stored field.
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

data class BulletList (
	val children: List<ReportElement>,
	val marker: String? = null,
	override val id: String? = null,
	override val tags: List<String> = emptyList()
) : ReportElement {

	override fun toMpt(_mptContext_: MptParserContext) = StructureValue(
			listOf(
					FieldValue("children", children.value(nullableAnyResolvedType){ it.toMpt(_mptContext_) }),
					FieldValue("marker", marker.value),
					FieldValue("id", id.value),
					FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
			),
			BulletList.mptType(_mptContext_)
	)

	companion object {

		// The cast throws unless the name resolves to a structured type.
		fun mptType(_mptContext_: MptParserContext): StructuredResolvedType = _mptContext_.typeForNamed(mptName) as StructuredResolvedType

		fun converter(value: Value): BulletList = value.toBulletList()

		val mptName = "report::BulletList"
	}
}

fun Value.toBulletList(
	children: List<ReportElement>? = null,
	marker: String? = null,
	id: String? = null,
	tags: List<String>? = null,
	matches__: (Value, Any) -> Unit = { _, _ -> }
): BulletList {
	// The value must hold children and tags, or !! throws. A missing or NullValue marker or id
	// becomes null.
	val result = BulletList(
			children?:valueAt("children")!!.asValueList.map { it.toReportElement(matches__ = matches__) },
			marker?:valueAt("marker").let { if (it == null || it == NullValue){ null } else { it.asString }},
			id?:valueAt("id").let { if (it == null || it == NullValue){ null } else { it.asString }},
			tags?:valueAt("tags")!!.asValueList.map { it.asString }
	)
	// Nested children are converted first, so they reach matches__ before their parent does.
	matches__(this, result)
	return result
}
