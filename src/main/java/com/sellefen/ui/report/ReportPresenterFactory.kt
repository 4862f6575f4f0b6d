/*
 * Offers ReportPresenter for values whose structured type is the ReportElement type by qualified
 * name, or mixes it in.
 */
package com.sellefen.ui.report

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.model.type.StructuredResolvedType
import com.sellefen.mpt.ui.plugin.PresenterFactory
import report.ReportElement

class ReportPresenterFactory : PresenterFactory {
	override fun accept(source: Value): ReportPresenter? {
		return (source.type as? StructuredResolvedType)
			?.takeIf { accept(it) }
			?.let { ReportPresenter }
	}

	/**
	 * Recursion means mixins of mixins also match.
	 */
	fun accept(type: StructuredResolvedType): Boolean = type.qualifiedName == ReportElement.mptName
			|| type.mixins.any { accept(it) }
}
