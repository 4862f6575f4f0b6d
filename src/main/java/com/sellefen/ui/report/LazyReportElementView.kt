/*
 * Flattens a report element tree into the items of a Compose lazy list. Report, Content and Figure
 * only recurse, and a Report adds just its centered title, so their children become separate
 * items. Lists and text-like leaves each become one ReportElementView item, and a Table becomes
 * one TableView item. A Data element hands the scope to its presenter, which adds its own items.
 * Every edit goes back through updater, which is passed unchanged down each recursion.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text as MaterialText
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.DelegatedValueHolder
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder

import report.BulletList
import report.Content
import report.Data
import report.Figure
import report.Heading
import report.Image
import report.Link
import report.NumberedList
import report.Paragraph
import report.Raw
import report.Reference
import report.Report
import report.ReportElement
import report.Set
import report.Table
import report.Text

/**
 * Recursion reuses the same LazyListScope, so nested content adds items in document order instead
 * of building nested lists.
 */
fun LazyListScope.lazyReportElementView(
    model: ReportElement,
    holder: ValueHolder,
    config: ReportConfig,
    app: MuiApp,
    updater: (Data, Value?, Value?) -> Unit
) {
    when (model) {
        is Report -> {
            if (model.title != null) {
                item {
                    MaterialText(
                        text = model.title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = app.theme.textHeader
                    )
                }
            }
            lazyReportElementView(model.content, holder, config, app, updater)
        }

        is Content -> model.children.forEach {
            lazyReportElementView(it, holder, config, app, updater)
        }

        is NumberedList -> item { ReportElementView(model, holder, config, app, updater) }

        is BulletList -> item { ReportElementView(model, holder, config, app, updater) }

        is Table -> item { TableView(model, holder, config, app, updater) }

        is Data -> {
            // The presenter is picked from the Data element's value and may add any number of
            // items to this scope.
            val presenter = PresenterFactory.getFor(model.value, app)
            // Missing options become NullValue, so optionsFrom always receives a Value.
            val options = model.options ?: NullValue
            presenter.lazyView(
                scope = this,
                options = PresenterOptions(
                    options = presenter.optionsFrom(options),
                    true,
                    onChangeOptions = {
                        updater(model, null, it)
                    }
                ),
                holder = DelegatedValueHolder(
                    { model.value },
                    {
                        // A value edit calls updater with the new value and null options. An
                        // options change passes a null value and the new options, so updater tells
                        // the two apart by which argument is non-null.
                        updater(model, it, null)
                    },
                    holder.context
                ),
                app = app
            )
        }

        is Figure -> {
            // Content comes before the optional caption, and both are expanded inline as items.
            lazyReportElementView(model.content, holder, config, app, updater)
            model.caption?.let {
                lazyReportElementView(it, holder, config, app, updater)
            }
        }

        // Set elements produce no list item
        is Set -> {}

        is Paragraph,
        is Text,
        is Raw,
        is Heading,
        is Reference,
        is Link,
        is Image -> item { ReportElementView(model, holder, config, app, updater) }
    }
}
