package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.getAsString
import com.sellefen.mpt.exe.value.getAsValueList

/**
 * A non-null argument overrides its field; missing "content" or "tags" throws, while a missing or
 * NullValue "id" becomes null.
 */
fun Value.toParagraph(
    content: ReportElement? = null, id: String? = null, tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> })
            : Paragraph {
    return Paragraph(
        content ?: this@toParagraph.valueAt("content")!!.toReportElement(matches__ = matches__),
        id ?: this@toParagraph.valueAt("id")?.takeUnless { it == NullValue }?.getAsString(),
        tags ?: this@toParagraph.valueAt("tags")!!.getAsValueList().map { it.getAsString() },
    ).also {
        matches__(this@toParagraph, it)
    }
 
 }
