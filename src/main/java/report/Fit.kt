/*
 * Lists the fit modes with the lowercase text each maps to, and toMpt turns a mode into a
 * StringValue of that text typed by the report::Fit enum type from the parser context.
 */
package report

import com.sellefen.mpt.exe.value.StringValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.EnumResolvedType

public enum class Fit(
  public val text: String,
) {
  Cover("cover"),
  Contain("contain"),
  Stretch("stretch"),
  ;

  public fun toMpt(_mptContext_: MptParserContext): StringValue {
    return StringValue(this.text, mptType(_mptContext_))
  }

  public companion object {
    public val mptName: String = "report::Fit"

    public fun mptType(_mptContext_: MptParserContext): EnumResolvedType {
      return _mptContext_.typeForNamed(mptName) as EnumResolvedType
    }
  }
}
