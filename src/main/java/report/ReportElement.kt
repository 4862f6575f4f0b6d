/*
 * Declares the sealed base of report elements such as Report and Reference. Each element has an
 * optional id and tags and renders itself as an MPT structure. The companion resolves the shared
 * type and leaves decoding to toReportElement.
 */
package report

import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType

public sealed interface ReportElement {
  public val id: String?

  public val tags: List<String>

  public fun toMpt(_mptContext_: MptParserContext): StructureValue

  public companion object {
    public val mptName: String = "report::ReportElement"

    public fun converter(value: Value): ReportElement = value.toReportElement()

    public fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
      _mptContext_.typeForNamed(mptName) as StructuredResolvedType
  }
}
