/*
 * Builds a Paragraph from a Value, preferring each explicit argument and otherwise reading the
 * same-named field, then passes source and result to matches__.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

fun Value.toParagraph(
    content: ReportElement? = null, id: String? = null, tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> })
            : Paragraph {
    // content and tags must exist in the Value, or the !! throws; a missing or NullValue id gives
    // null.
    return Paragraph(
        content ?: valueAt("content")!!.toReportElement(matches__ = matches__),
        id ?: valueAt("id")?.takeUnless { it == NullValue }?.asString,
        tags ?: valueAt("tags")!!.asValueList.map { it.asString },
    ).also {
        matches__(this@toParagraph, it)
    }
 
 }
