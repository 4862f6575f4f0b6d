/*
 * Builds a Figure from a structure Value, with non-null arguments taking precedence over the
 * fields read from it.
 */
@file:JvmName("FigureKt")

package report

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList

public fun Value.toFigure(
  content: ReportElement? = null,
  caption: ReportElement? = null,
  numbering: String? = null,
  id: String? = null,
  tags: List<String>? = null,
  matches__: (Value, Any) -> Unit = { _, _ -> },
): Figure = Figure(
   content ?: this.valueAt("content")!!.toReportElement(matches__ = matches__),
    caption ?: this.valueAt("caption")?.takeIf { it != NullValue }?.toReportElement(matches__ = matches__),
    numbering ?: this.valueAt("numbering")?.takeIf { it != NullValue }?.asString,
    id ?: this.valueAt("id")?.takeIf { it != NullValue }?.asString,
    tags ?: this.valueAt("tags")!!.asValueList.map { it.asString },
).also {
    matches__(this, it)
}
