/*
 * Rebuilds an Image from a structured value field by field, letting each non-null argument replace
 * the stored field. It then hands the source value and the finished Image to the matches__
 * callback.
 */
package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

// Arguments that are given override the matching fields read from the value.
fun Value.toImage(
    source: String? = null,
    alt: String? = null,
    width: String? = null,
    height: String? = null,
    fit: Fit? = null,
    id: String? = null,
    tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> },
): Image {
    // A missing source or tags field makes the !! throw. For the other fields, an absent field and
    // an explicit NullValue both give null, so a stored NullValue for fit yields fit = null.
    val result = Image(
        source = source ?: valueAt("source")!!.asString,
        alt = alt ?: valueAt("alt")?.let { if (it != NullValue) it.asString else null },
        width = width ?: valueAt("width")?.let { if (it != NullValue) it.asString else null },
        height = height ?: valueAt("height")?.let { if (it != NullValue) it.asString else null },
        fit = fit ?: valueAt("fit")?.let { if (it != NullValue) it.toFit() else null },
        id = id ?: valueAt("id")?.let { if (it != NullValue) it.asString else null },
        tags = tags ?: valueAt("tags")!!.asValueList.map { it.asString },
    )
    // The callback runs only after the Image is built.
    matches__(this, result)
    return result
}
