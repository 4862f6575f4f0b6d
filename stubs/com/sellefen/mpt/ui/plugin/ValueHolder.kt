// Stand-in for the MUI host app's value holders: the MUI app is the maker's and can't be had.
package com.sellefen.mpt.ui.plugin

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.MptParserContext

interface ValueHolder {
    var value: Value
    val context: MptParserContext
}

/** Reads its value through [get] and hands each new value to [set]. */
class DelegatedValueHolder(
    private val get: () -> Value,
    private val set: (Value) -> Unit,
    override val context: MptParserContext,
) : ValueHolder {
    override var value: Value
        get() = get()
        set(value) = set(value)
}
