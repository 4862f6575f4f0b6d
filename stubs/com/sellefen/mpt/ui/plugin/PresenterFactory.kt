// Stand-in for the MUI host app's presenter lookup: the MUI app is the maker's and can't be had.
// Factories are found with java.util.ServiceLoader; a value no factory accepts gets PlainPresenter.
package com.sellefen.mpt.ui.plugin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.sellefen.mpt.exe.value.StringValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp
import java.util.ServiceLoader

interface PresenterFactory {
    fun accept(source: Value): Presenter?

    companion object {
        private val factories by lazy {
            ServiceLoader.load(PresenterFactory::class.java, PresenterFactory::class.java.classLoader).toList()
        }

        fun getFor(value: Value, app: MuiApp): Presenter =
            factories.firstNotNullOfOrNull { it.accept(value) } ?: PlainPresenter
    }
}

/** Shows a value as text; a string value is edited in a text field and written to the holder. */
object PlainPresenter : Presenter {
    override fun lazyView(scope: LazyListScope, holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
        scope.item { View(holder, options, app) }
    }

    @Composable
    override fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
        val value = holder.value
        if (value is StringValue) {
            var text by remember(value) { mutableStateOf(value.text) }
            TextField(text, onValueChange = {
                text = it
                holder.value = StringValue(it, value.type)
            })
        } else {
            Text(value.shortenLabel())
        }
    }
}
