package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asBoolean
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

// Arguments that are given take precedence over the fields read from the value.
fun Value.toHeading(
	content: ReportElement? = null,
	numbering: String? = null,
	supplement: String? = null,
	outlined: Boolean? = null,
	id: String? = null,
	tags: List<String>? = null,
	matches__: (Value, Any) -> Unit = { _, _ -> }
) = Heading(
	content = content
		?: valueAt("content")!!.toReportElement(matches__ = matches__),
	numbering = numbering
		?: valueAt("numbering")?.let { if (it == NullValue) null else it.asString },
	supplement = supplement
		?: valueAt("supplement")?.let { if (it == NullValue) null else it.asString },
	outlined = outlined
		?: valueAt("outlined")!!.asBoolean,
	id = id
		?: valueAt("id")?.let { if (it == NullValue) null else it.asString },
	tags = tags
		?: valueAt("tags")!!.asValueList.map { it.asString },
).also { matches__(this, it) }
