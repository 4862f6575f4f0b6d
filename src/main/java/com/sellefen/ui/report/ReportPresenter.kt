/*
 * Turns the held value into a report element tree and shows it, either as lazy list items or
 * inside a column. During conversion, each Data node is paired with the StructureValue it came
 * from. Edits raised by the view are then written back into that structure's value and options
 * fields.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sellefen.mpt.exe.value.StructureValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.type.StructuredResolvedType
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.Presenter
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder
import report.Data
import report.toReportElement

object ReportPresenter : Presenter {

	/**
	 * Both option hooks simply return the Presenter defaults.
	 */
	override val optionsType: StructuredResolvedType
		get() = super.optionsType

	override fun optionsFrom(source: Value): StructureValue {
		return super.optionsFrom(source)
	}

	override fun lazyView(
		scope: LazyListScope,
		holder: ValueHolder,
		options: PresenterOptions,
		app: MuiApp,
	) {
		// Maps each converted Data element back to the structure value it came from
		val dataMap = mutableMapOf<Any, Value>()
		// The labelled lambda receives each source and its converted node. Only Data built from a
		// StructureValue is recorded, so other nodes cannot be written back.
		val element = holder.value.toReportElement() DataRegister@ { source, data ->
			if (data is Data && source is StructureValue) {
				dataMap[data] = source
			}
		}

		val config = ReportConfig(app.theme)

		scope.lazyReportElementView(element, holder, config, app) { data, value, options ->
			val source = dataMap[data] as? StructureValue ?: return@lazyReportElementView
			if (value != null) source.assignField("value", value)
			if (options != null) source.assignField("options", options)
		}
	}

	@Composable
	override fun View(holder: ValueHolder, options: PresenterOptions, app: MuiApp) {
		// This map outlives rebuilds of the element, so entries from earlier values stay in it.
		val dataMap = remember { mutableMapOf<Any, Value>() }
		val element = remember(holder.value) {
			holder.value.toReportElement() DataRegister@ { source, data ->
				println("${source.shortenLabel()} -> $data")
				if (data is Data && source is StructureValue) {
					dataMap[data] = source
				}
			}
		}

		// The config is rebuilt when either the value or the theme changes.
		val config = remember(holder.value, app.theme) { ReportConfig(app.theme) }

		Column(
			modifier = Modifier,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			ReportElementView(element, holder, config, app) { data, value, options ->
				val source = dataMap[data] as? StructureValue ?: return@ReportElementView
				if (value != null) source.assignField("value", value)
				if (options != null) source.assignField("options", options)
			}
		}
	}
}
