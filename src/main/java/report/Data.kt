/*
 * Holds a report element made of a raw MPT value, optional options, an id and tags, and toMpt
 * packs them into a StructureValue typed as report::Data from the parser context. The companion
 * converter goes the other way through toData, which reads the same four field names.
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

public data class Data(
  public val `value`: Value,
  public val options: Value? = null,
  public override val id: String? = null,
  public override val tags: List<String> = listOf(),
) : ReportElement {
  override fun toMpt(_mptContext_: MptParserContext): StructureValue {
    val fields = listOf(
      FieldValue("value", this.`value`),
      FieldValue("options", this.options ?: NullValue),
      FieldValue("id", this.id.value),
      FieldValue("tags", this.tags.value(nullableAnyResolvedType) { it.value }),
    )
    return StructureValue(fields, mptType(_mptContext_))
  }

  public companion object {
    public val mptName: String = "report::Data"

    public fun converter(`value`: Value): Data = `value`.toData()

    public fun mptType(_mptContext_: MptParserContext): StructuredResolvedType {
      return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }
  }
}
