/*
 * Describes a figure whose content and optional caption are themselves report elements, plus an
 * optional numbering string, id and tags. toMpt converts the nested elements first by calling
 * their own toMpt with the same context, then wraps all five fields in a StructureValue of the
 * report::Figure type. The companion converter reverses this through toFigure.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

public data class Figure(
  public val content: ReportElement,
  public val caption: ReportElement? = null,
  public val numbering: String? = null,
  public override val id: String? = null,
  public override val tags: List<String> = listOf(),
) : ReportElement {
  override fun toMpt(_mptContext_: MptParserContext): StructureValue {
    val fields = listOf(
      FieldValue("content", this.content.toMpt(_mptContext_)),
      FieldValue("caption", this.caption?.toMpt(_mptContext_) ?: NullValue),
      FieldValue("numbering", this.numbering.value),
      FieldValue("id", this.id.value),
      FieldValue("tags", this.tags.value(nullableAnyResolvedType) { it.value }),
    )
    return StructureValue(fields, mptType(_mptContext_))
  }

  public companion object {
    public val mptName: String = "report::Figure"

    public fun converter(`value`: Value): Figure = `value`.toFigure()

    public fun mptType(_mptContext_: MptParserContext): StructuredResolvedType {
      return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }
  }
}
