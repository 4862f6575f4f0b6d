/*
 * Converts Raw, a text element with optional language, syntax, theme and tab size settings, to and
 * from the interpreter's Value form. toMpt packs every property into a StructureValue typed by the
 * named report::Raw type looked up in the parser context, and toRaw reads the same field names
 * back.
 */
package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asBoolean
import com.sellefen.mpt.exe.value.asInt
import com.sellefen.mpt.exe.value.asString
import com.sellefen.mpt.exe.value.asValueList
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.nullableAnyResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

data class Raw(
    val text: String,
    val lang: String? = null,
    val block: Boolean = false,
    val syntaxes: String? = null,
    val theme: String? = null,
    val tabsize: Int? = null,
    override val id: String? = null,
    override val tags: List<String> = listOf()
) : ReportElement {

    /**
     * These field names must match the ones toRaw reads for a Raw to survive a round trip through
     * a StructureValue.
     */
    override fun toMpt(
        _mptContext_: MptParserContext
    ): StructureValue {
        return StructureValue(
            listOf(
                FieldValue("text", text.value),
                FieldValue("lang", lang.value),
                FieldValue("block", block.value),
                FieldValue("syntaxes", syntaxes.value),
                FieldValue("theme", theme.value),
                FieldValue("tabsize", tabsize.value),
                FieldValue("id", id.value),
                FieldValue("tags", tags.value(nullableAnyResolvedType) { it.value })
            ),
            mptType(_mptContext_)
        )
    }

    companion object {
        val mptName: String = "report::Raw"
        fun converter(value: Value): Raw = value.toRaw()
        /**
         * The cast throws ClassCastException if the context resolves report::Raw to a type that is
         * not structured.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }
}

fun Value.toRaw(
    text: String? = null, lang: String? = null, block: Boolean? = null, syntaxes: String? = null,
    theme: String? = null, tabsize: Int? = null, id: String? = null, tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> })
            : Raw {
    // Explicit arguments override the Value's fields; text, block and tags are required (the !!
    // throws if absent), while the other fields become null when missing or NullValue.
    return Raw(
        text ?: valueAt("text")!!.asString,
        lang ?: valueAt("lang")?.takeUnless { it == NullValue }?.asString,
        block ?: valueAt("block")!!.asBoolean,
        syntaxes ?: valueAt("syntaxes")?.takeUnless { it == NullValue }?.asString,
        theme ?: valueAt("theme")?.takeUnless { it == NullValue }?.asString,
        tabsize ?: valueAt("tabsize")?.takeUnless { it == NullValue }?.asInt,
        id ?: valueAt("id")?.takeUnless { it == NullValue }?.asString,
        tags ?: valueAt("tags")!!.asValueList.map { it.asString },
    ).also {
        // matches__ runs after construction with the source Value and the new Raw; the default
        // does nothing.
        matches__(this@toRaw, it)
    }
 
 }
