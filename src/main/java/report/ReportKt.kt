/*
 * Builds a Report from a structured Value. Any argument passed in explicitly wins over the field
 * read through valueAt. Content and tags are required unless supplied, because their lookups use
 * !!. The other fields become null when they are absent or NullValue. The finished Report is
 * passed to the matches callback before it is returned.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

/** Try to convert the Value to a Report. */
fun Value.toReport(
    content: ReportElement? = null,
    title: String? = null,
    author: String? = null,
    date: String? = null,
    header: List<String>? = null,
    footer: List<String>? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches: (sourceValue: Value, targetStructure: Any) -> Unit = { _,_ -> },
): Report {
    // The same matches callback is handed to toReportElement. A missing content field throws
    // NullPointerException.
    val content =
        content ?: valueAt("content")!!.toReportElement(matches__ = matches)
    val title =
        title ?: valueAt("title")?.let { value -> if (value != NullValue) value.asString else null }
    val author =
        author ?: valueAt("author")?.let { value -> if (value != NullValue) value.asString else null }
    val date =
        date ?: valueAt("date")?.let { value -> if (value != NullValue) value.asString else null }
    // Each list entry is converted with asString. A NullValue field yields null rather than an
    // empty list.
    val header =
        header ?: valueAt("header")?.let { value -> if (value != NullValue) value.asValueList.map { it.asString } else null }
    val footer =
        footer ?: valueAt("footer")?.let { value -> if (value != NullValue) value.asValueList.map { it.asString } else null }
    val id =
        id ?: valueAt("id")?.let { value -> if (value != NullValue) value.asString else null }
    // Unlike the optional fields, a NullValue here is not mapped to null, and a missing tags field
    // throws NullPointerException.
    val tags =
        tags ?: valueAt("tags")!!.asValueList.map { it.asString }

    val reportTransformed = Report(
        content = content,
        title = title,
        author = author,
        date = date,
        header = header,
        footer = footer,
        id = id,
        tags = tags,
    )

    // Notify the match listener of this transformation if one exists.
    matches(this, reportTransformed)

    return reportTransformed
}
