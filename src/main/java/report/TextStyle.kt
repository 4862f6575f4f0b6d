/*
 * Lists the allowed text styles, each with the lowercase string used in MPT values; toMpt wraps
 * that string in a StringValue typed by the enum resolved for report::TextStyle.
 */
package report

import com.sellefen.mpt.exe.value.StringValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.EnumResolvedType

enum class TextStyle(val text: String) {
    Normal("normal"),
    Italic("italic"),
    Oblique("oblique");
    
    companion object {
        val mptName = "report::TextStyle"

        fun mptType(_mptContext_: MptParserContext): EnumResolvedType =
            _mptContext_.typeForNamed(mptName) as EnumResolvedType
    }

    fun toMpt(_mptContext_: MptParserContext) =
        StringValue(text, mptType(_mptContext_))
}
