/*
 * Rebuilds a TableHLine from a structured Value. Each non-null argument wins over its field, and
 * the callback receives the value and the result.
 */
@file:JvmName("TableHLineKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asInt
import com.sellefen.mpt.exe.value.asString

fun Value.toTableHLine(
    start: Int? = null,
    end: Int? = null,
    stroke: String? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): TableHLine {
    // No field is required. For example, start set to NullValue with no end field gives start and
    // end both null.
    val _start_ = start ?: valueAt("start")?.let { if (it != NullValue) it.asInt else null }
    val _end_ = end ?: valueAt("end")?.let { if (it != NullValue) it.asInt else null }
    val _stroke_ = stroke ?: valueAt("stroke")?.let { if (it != NullValue) it.asString else null }
    val _result_ = TableHLine(_start_, _end_, _stroke_)
    matches__(this, _result_)
    return _result_
}
