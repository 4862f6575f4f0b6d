/*
 * Models a whole report: one root content element plus optional title, author, date, and header
 * and footer lines. toMpt converts the nested content through that element's own toMpt. It wraps
 * the text and list fields as field values, typed by the structure found under mptName. The
 * companion's converter goes the other way through toReport.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

public data class Report(
  public val content: ReportElement,
  public val title: String? = null,
  public val author: String? = null,
  public val date: String? = null,
  public val header: List<String>? = null,
  public val footer: List<String>? = null,
  override val id: String? = null,
  override val tags: List<String> = emptyList(),
) : ReportElement {
  // Builds the MPT structure value holding every field of this report.
  override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
    listOf(
      FieldValue("content", content.toMpt(_mptContext_)),
      FieldValue("title", title.value),
      FieldValue("author", author.value),
      FieldValue("date", date.value),
      FieldValue("header", header.value(nullableAnyResolvedType) { it.value }),
      FieldValue("footer", footer.value(nullableAnyResolvedType) { it.value }),
      FieldValue("id", id.value),
      FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value }),
    ),
    mptType(_mptContext_)
  )

  public companion object {
    public val mptName: String = "report::Report"

    public fun converter(value: Value): Report = value.toReport()

    // The cast throws if mptName resolves to a type that is not structured.
    public fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
      _mptContext_.typeForNamed(mptName) as StructuredResolvedType
  }
}
