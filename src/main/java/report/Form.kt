/*
 * Report forms, each converting to a string value typed by the report::Form enum found in the
 * parser context.
 */
package report

import com.sellefen.mpt.exe.value.StringValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.EnumResolvedType

enum class Form(val text: String) {
	Normal("normal"),
	Page("page");

	fun toMpt(_mptContext_: MptParserContext) =
		StringValue(text, mptType(_mptContext_))

	companion object {
		// The cast throws if the named type is not an EnumResolvedType.
		fun mptType(_mptContext_: MptParserContext) =
			_mptContext_.typeForNamed(mptName) as EnumResolvedType
		val mptName = "report::Form"
	}
}
