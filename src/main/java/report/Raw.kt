package report

import com.sellefen.mpt.exe.value.FieldValue
import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.getAsBoolean
import com.sellefen.mpt.exe.value.getAsInt
import com.sellefen.mpt.exe.value.getAsString
import com.sellefen.mpt.exe.value.getAsValueList
import com.sellefen.mpt.exe.value.getValue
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

    override fun toMpt(
        _mptContext_: MptParserContext
    ): StructureValue {
        // Every property is written, nulls included, under the same field names that toRaw reads
        // back.
        return StructureValue(
            listOf(
                FieldValue("text", text.getValue()),
                FieldValue("lang", lang.getValue()),
                FieldValue("block", block.getValue()),
                FieldValue("syntaxes", syntaxes.getValue()),
                FieldValue("theme", theme.getValue()),
                FieldValue("tabsize", tabsize.getValue()),
                FieldValue("id", id.getValue()),
                FieldValue("tags", tags.value(nullableAnyResolvedType) { it.getValue() })
            ),
            mptType(_mptContext_)
        )
    }

    companion object {
        val mptName: String = "report::Raw"
        /**
         * Passes no overrides, so every field comes from value.
         */
        fun converter(value: Value): Raw = value.toRaw()
        /**
         * The cast throws ClassCastException if mptName resolves to a type that is not structured.
         */
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType =
            _mptContext_.typeForNamed(mptName) as StructuredResolvedType
    }
}

/**
 * A non-null argument replaces its field. "text", "block" and "tags" must exist or !! throws; the
 * other fields turn both absence and NullValue into null.
 */
fun Value.toRaw(
    text: String? = null, lang: String? = null, block: Boolean? = null, syntaxes: String? = null,
    theme: String? = null, tabsize: Int? = null, id: String? = null, tags: List<String>? = null,
    matches__: (Value, Any) -> Unit = { _, _ -> })
            : Raw {
    return Raw(
        text ?: this@toRaw.valueAt("text")!!.getAsString(),
        lang ?: this@toRaw.valueAt("lang")?.takeUnless { it == NullValue }?.getAsString(),
        block ?: this@toRaw.valueAt("block")!!.getAsBoolean(),
        syntaxes ?: this@toRaw.valueAt("syntaxes")?.takeUnless { it == NullValue }?.getAsString(),
        theme ?: this@toRaw.valueAt("theme")?.takeUnless { it == NullValue }?.getAsString(),
        tabsize ?: this@toRaw.valueAt("tabsize")?.takeUnless { it == NullValue }?.getAsInt(),
        id ?: this@toRaw.valueAt("id")?.takeUnless { it == NullValue }?.getAsString(),
        tags ?: this@toRaw.valueAt("tags")!!.getAsValueList().map { it.getAsString() },
    ).also {
        // Runs after construction, so the callback gets the source value paired with the finished
        // Raw.
        matches__(this@toRaw, it)
    }
 
 }
