/*
 * Builds a NumberedList from a structured value, and any non-null argument replaces the matching
 * field read from the value. matches__ is passed into each child's conversion and is then called
 * with this value and the new list.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asInt
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

fun Value.toNumberedList(
    children: List<ReportElement>? = null,
    numbering: String? = null,
    start: Int? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): NumberedList {
    val children = children ?: valueAt("children")!!.asValueList.map {
        it.toReportElement(
            matches__ = matches__
        )
    }
    // Optional fields turn both a missing entry and NullValue into null, whereas children and tags
    // use !! and throw if absent.
    val numbering = numbering ?: valueAt("numbering")?.let { if (it != NullValue) it.asString else null }
    val start = start ?: valueAt("start")?.let { if (it != NullValue) it.asInt else null }
    val id = id ?: valueAt("id")?.let { if (it != NullValue) it.asString else null }
    val tags = tags ?: valueAt("tags")!!.asValueList.map { it.asString }

    return NumberedList(children, numbering, start, id, tags).also { matches__(this, it) }
}
