/*
 * Converts a generic record Value into a Table by reading each named field, with any non-null
 * argument replacing the field read. Nested header, children and footer entries go through
 * toTableChild with the same callback. The finished pair is then handed to matches__.
 */
@file:JvmName("TableKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

/** Builds a [Table] from the fields of this value; explicit arguments take precedence, and the result is passed to [matches__]. */
fun Value.toTable(
    columns: List<String>? = null,
    header: List<TableChild>? = null,
    children: List<TableChild>? = null,
    footer: List<TableChild>? = null,
    rows: List<String>? = null,
    gutter: String? = null,
    align: List<String>? = null,
    stroke: String? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): Table {
    // The optional fields give null both when the field is absent and when it holds NullValue.
    // Columns, children and tags use !!, so a missing field throws. Because ?: tests only for
    // null, an explicit emptyList() still wins. For example, columns = listOf("a") means the
    // value's "columns" field is never read.
    val table = Table(
        columns = columns ?: valueAt("columns")!!.asValueList.map { it.asString },
        header = header ?: valueAt("header")?.let { if (it != NullValue) it.asValueList.map { v -> v.toTableChild(matches__) } else null },
        children = children ?: valueAt("children")!!.asValueList.map { it.toTableChild(matches__) },
        footer = footer ?: valueAt("footer")?.let { if (it != NullValue) it.asValueList.map { v -> v.toTableChild(matches__) } else null },
        rows = rows ?: valueAt("rows")?.let { if (it != NullValue) it.asValueList.map { v -> v.asString } else null },
        gutter = gutter ?: valueAt("gutter")?.let { if (it != NullValue) it.asString else null },
        align = align ?: valueAt("align")?.let { if (it != NullValue) it.asValueList.map { v -> v.asString } else null },
        stroke = stroke ?: valueAt("stroke")?.let { if (it != NullValue) it.asString else null },
        id = id ?: valueAt("id")?.let { if (it != NullValue) it.asString else null },
        tags = tags ?: valueAt("tags")!!.asValueList.map { it.asString },
    )
    // This runs only after every field, including the converted children, is in place, so the
    // callback always sees the complete table.
    matches__(this, table)
    return table
}
