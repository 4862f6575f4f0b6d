/*
 * Builds a Data from a structure Value; each non-null argument overrides the field read from it,
 * and a missing value or tags field makes !! throw NullPointerException.
 */
@file:JvmName("DataKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

public fun Value.toData(
  `value`: Value? = null,
  options: Value? = null,
  id: String? = null,
  tags: List<String>? = null,
  matches__: (Value, Any) -> Unit = { _, _ -> },
): Data = Data(
    `value` ?: this.valueAt("value")!!,
    options ?: this.valueAt("options")?.takeIf { it != NullValue },
    id ?: this.valueAt("id")?.takeIf { it != NullValue }?.asString,
    tags ?: this.valueAt("tags")!!.asValueList.map { it.asString },
).also {
    // Called last, with the source value and the built Data.
    matches__(this, it)
}
