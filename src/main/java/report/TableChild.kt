/*
 * Sealed common type for table children, implemented here by TableCell and TableHLine. Each
 * converts itself through toMpt, and the companion resolves the type name through the parser
 * context.
 */
package report

import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.MptParserContext
import com.sellefen.mpt.model.type.StructuredResolvedType

sealed interface TableChild {
    fun toMpt(_mptContext_: MptParserContext): StructureValue

    companion object {
        val mptName: String = "report::TableChild"
        fun converter(value: Value): TableChild = value.toTableChild()
        fun mptType(_mptContext_: MptParserContext): StructuredResolvedType {
            return _mptContext_.typeForNamed(mptName) as StructuredResolvedType
        }
    }
}
