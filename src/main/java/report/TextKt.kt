package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

// Explicit arguments override the fields read from the value; matches__ receives the source value and the result.
fun Value.toText(
    content: String? = null,
    weight: String? = null,
    font: String? = null,
    fill: String? = null,
    style: TextStyle? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> }
): Text =
    Text(
        content ?: valueAt("content")!!.asString,
        weight ?: valueAt("weight")?.let { if (it == NullValue) null else it.asString },
        font ?: valueAt("font")?.let { if (it == NullValue) null else it.asString },
        fill ?: valueAt("fill")?.let { if (it == NullValue) null else it.asString },
        style ?: valueAt("style")?.let { if (it == NullValue) null else it.toTextStyle() },
        id ?: valueAt("id")?.let { if (it == NullValue) null else it.asString },
        tags ?: valueAt("tags")!!.asValueList.map { it.asString }
    ).also { matches__(this, it) }
