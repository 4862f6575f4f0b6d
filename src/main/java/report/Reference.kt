/*
 * Models a labeled report reference and converts it to and from MPT structure values. toMpt writes
 * label, form, id and tags as named fields typed by the context's structure for mptName. The
 * companion's converter rebuilds a Reference through toReference, which reads those same field
 * names back.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

public data class Reference(
  public val label: String,
  public val form: Form = Form.Normal,
  override val id: String? = null,
  override val tags: List<String> = emptyList(),
) : ReportElement {
  // Builds the MPT structure value holding every field of this reference.
  override fun toMpt(_mptContext_: MptParserContext): StructureValue = StructureValue(
    listOf(
      FieldValue("label", label.value),
      FieldValue("form", form.toMpt(_mptContext_)),
      FieldValue("id", id.value),
      FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value }),
    ),
    mptType(_mptContext_)
  )

  public companion object {
    public val mptName: String = "report::Reference"

    public fun converter(value: Value): Reference = value.toReference()

    // Resolves the structure type registered under mptName. The cast throws if the context
    // resolves that name to a type that is not structured.
    public fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
      _mptContext_.typeForNamed(mptName) as StructuredResolvedType
  }
}
