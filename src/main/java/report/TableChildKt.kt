/*
 * Dispatches a Value to the matching concrete converter by its qualified name. Any other name
 * throws IllegalArgumentException.
 */
@file:JvmName("TableChildKt")

package report

import com.sellefen.mpt.exe.value.Value

fun Value.toTableChild(
    matches__: (Value, Any) -> Unit = { _, _ -> },
): TableChild {
    val _result_: TableChild = when (qualifiedName) {
        TableCell.mptName -> this.toTableCell(matches__ = matches__) 
        TableHLine.mptName -> this.toTableHLine(matches__ = matches__) 
        TableVLine.mptName -> this.toTableVLine(matches__ = matches__) 
        else -> {
            throw IllegalArgumentException("Unknown TableChild type ${this.qualifiedName}")
        }
    }
    // The chosen converter already called matches__ with this value, so the callback sees the pair
    // twice.
    matches__(this, _result_)
    return _result_
}
