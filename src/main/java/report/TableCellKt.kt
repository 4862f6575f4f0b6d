/*
 * Rebuilds a TableCell from a structured Value. Each non-null argument overrides its field, and
 * each object built is reported to matches__.
 */
@file:JvmName("TableCellKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asInt
import com.sellefen.mpt.exe.value.asString

fun Value.toTableCell(
    content: ReportElement? = null,
    colspan: Int? = null,
    rowspan: Int? = null,
    fill: String? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): TableCell {
    // Content is mandatory, so a missing field throws through `!!`. Passing content skips the
    // nested conversion and its callbacks.
    val _content_ = content ?: valueAt("content")!!.toReportElement(matches__ = matches__)
    // A missing field and NullValue both give null. Because of `?:`, a null argument cannot force
    // null when the field holds a number.
    val _colspan_ = colspan ?: valueAt("colspan")?.let { if (it != NullValue) it.asInt else null }
    val _rowspan_ = rowspan ?: valueAt("rowspan")?.let { if (it != NullValue) it.asInt else null }
    val _fill_ = fill ?: valueAt("fill")?.let { if (it != NullValue) it.asString else null }
    val _result_ = TableCell(_content_, _colspan_, _rowspan_, _fill_)
    matches__(this, _result_)
    return _result_
}
