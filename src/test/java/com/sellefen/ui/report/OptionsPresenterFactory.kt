/*
 * Provides a test presenter for values of type test::Optioned. The factory returns it only for
 * that qualified name and null for any other, and the presenter's one button asks the host to
 * change the options.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.value
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.Presenter
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder

/** Test presenter for values of type test::Optioned: a button changes its options. */
class OptionsPresenterFactory : PresenterFactory {
    override fun accept(source: Value) = OptionsPresenter.takeIf { source.qualifiedName == "test::Optioned" }
}

object OptionsPresenter : Presenter {
    override fun lazyView(scope: LazyListScope, holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
        // The lazy form is the same View inside a single item.
        scope.item { View(holder, options, app) }
    }

    @Composable
    override fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
        // Sends "changed" through onChangeOptions; the Data test then reads that string back from
        // the options field.
        Button(onClick = { options.onChangeOptions("changed".value) }) { Text("Change options") }
    }
}
