/*
 * Builds a Link from a structured value. Each field is read from the value unless the caller
 * passes it in, and nested content is converted recursively. matches__ is called last with the
 * source value and the new Link.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

fun Value.toLink(
    location: String? = null,
    content: ReportElement? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): Link {
    val location = location ?: valueAt("location")!!.asString
    val content = content ?: valueAt("content")!!.toReportElement(matches__ = matches__)
    // A missing id entry and a NullValue id both give null, but location, content and tags must be
    // present or the !! throws.
    val id = id ?: valueAt("id")?.let { if (it != NullValue) it.asString else null }
    val tags = tags ?: valueAt("tags")!!.asValueList.map { it.asString }

    return Link(location, content, id, tags).also { matches__(this, it) }
}
