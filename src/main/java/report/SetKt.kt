/*
 * Builds a Set from a structured value, taking each field from its argument when one is given and
 * otherwise reading the field of that name from the value, then hands the source and the new Set
 * to the callback before returning it.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

fun Value.toSet(
    reportElement: String? = null,
    attribute: String? = null,
    value: Value? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = {_, _ -> }
): Set{
    val new_reportElement = reportElement ?: valueAt("reportElement")!!.asString
    val new_attribute = attribute ?: valueAt("attribute")!!.asString
    val new_value = value ?: valueAt("value")!!
    // Only id may be absent: a missing field or a NullValue gives null, while the other fields use
    // !! and throw when missing.
    val new_id = id ?: valueAt("id")?.let { it.takeIf{ it != NullValue } ?.asString }
    val new_tags = tags ?: valueAt("tags")!!.asValueList.map{ it.asString }



    val new = Set(new_reportElement, new_attribute, new_value, new_id, new_tags)
    matches__(this, new)
    return new
}
