@file:JvmName("TableVLineKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asInt
import com.sellefen.mpt.exe.value.asString

/** Builds a [TableVLine] from the fields of this value; explicit arguments take precedence, and the result is passed to [matches__]. */
fun Value.toTableVLine(
    start: Int? = null,
    end: Int? = null,
    stroke: String? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): TableVLine {
    // An absent field or NullValue gives null. A non-null argument overrides the field, so start =
    // 2 with a stored 5 gives 2.
    val tableVLine = TableVLine(
        start = start ?: valueAt("start")?.let { if (it != NullValue) it.asInt else null },
        end = end ?: valueAt("end")?.let { if (it != NullValue) it.asInt else null },
        stroke = stroke ?: valueAt("stroke")?.let { if (it != NullValue) it.asString else null },
    )
    // The callback runs only after the line is fully built.
    matches__(this, tableVLine)
    return tableVLine
}
