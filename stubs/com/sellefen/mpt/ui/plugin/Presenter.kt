// Stand-in for the MUI host app's presenter plug-in interface: the MUI app is the maker's and
// can't be had.
package com.sellefen.mpt.ui.plugin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.type.StructuredResolvedType
import com.sellefen.mpt.ui.model.MuiApp

/** A presenter's options; [nested] is true when it is shown inside another presenter. */
class PresenterOptions(
    val options: Value,
    val nested: Boolean = false,
    val onChangeOptions: (Value) -> Unit = {},
)

private val noOptionsType = StructuredResolvedType("mui::NoOptions")

interface Presenter {
    val optionsType: StructuredResolvedType
        get() = noOptionsType

    /** The options stored in [source], or empty options when it holds none. */
    fun optionsFrom(source: Value): StructureValue =
        source as? StructureValue ?: StructureValue(emptyList(), optionsType)

    fun lazyView(scope: LazyListScope, holder: ValueHolder, options: PresenterOptions, app: MuiApp)

    @Composable
    fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp)
}
