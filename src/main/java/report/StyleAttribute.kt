/*
 * Enumerates three text styles, each tied to a lowercase string, and turns an entry into a string
 * value of the enum type that the parser context resolves by name.
 */
package report

import com.sellefen.mpt.exe.value.StringValue
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.EnumResolvedType

enum class StyleAttribute(
    val text: String,
){
    Bold("bold"),
    Italic("italic"),
    Underlined("underlined");

    fun toMpt(_mptContext_: MptParserContext): StringValue{
        return StringValue(text, mptType(_mptContext_))
    }

    companion object{
        val mptName = "report::StyleAttribute"
        fun mptType(_mptContext_: MptParserContext): EnumResolvedType{
            // The cast throws if that name resolves to something other than an enum type.
            return _mptContext_.typeForNamed(mptName) as EnumResolvedType
        }
    }
}
