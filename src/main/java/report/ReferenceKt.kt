/*
 * Rebuilds a Reference from an MPT structure value. Any non-null argument replaces the stored
 * field, and matches__ then receives the source value and the new Reference.
 */
@file:JvmName("ReferenceKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

public fun Value.toReference(
  label: String? = null,
  form: Form? = null,
  id: String? = null,
  tags: List<String>? = null,
  matches__: (Value, Reference) -> Unit = { _, _ -> },
): Reference = Reference(
  label ?: valueAt("label")!!.asString,
  form ?: valueAt("form")!!.toForm(),
  id ?: valueAt("id")?.let {
    // A missing id field or one holding NullValue gives a null id. A missing label, form or tags
    // field throws through !!.
    if (it != NullValue) it.asString else null
  },
  tags ?: valueAt("tags")!!.asValueList.map { it.asString }
).also { matches__(this, it) }
