/*
 * Parses Typst size strings into Auto, Fr or Fixed sizes and applies them to row children as
 * weights or widths, alongside column span and text weight lookups.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import report.TableCell
import report.TableChild

private val fixedUnits = listOf("pt", "cm", "mm")
/**
 * Matches a decimal or whole number followed by fr or a fixed unit, such as 1.5fr or 12pt.
 */
private val measureRegex = Regex(
	"([0-9]*\\.[0-9]+?|[0-9]+)(fr|${fixedUnits.joinToString("|")})",
)

fun typstSize(size: String): TypstSize {
	// Strings the regex does not fully match, such as 12px, become Auto.
	return if (size == "auto") Auto
	else measureRegex.matchEntire(size)?.let { result ->
		val (measureValue, measureUnit) = result.destructured
		if (measureUnit == "fr") Fr(measureValue.toFloat())
		// Only points are converted to a fixed size; other units fall back to auto
		else if (measureUnit == "pt") Fixed(measureValue.toFloat().dp, measureUnit)
		else Auto
	} ?: Auto
}

fun List<TypstSize>.at(index: Int): TypstSize = if (index in 0 until size) this[index] else Auto

@Composable
fun RowScope.size(index: Int, all: List<TypstSize>): Modifier {
	return when (val size = all[index]) {
		// Auto takes weight 1, so it shares space exactly like 1fr.
		Auto -> Modifier.weight(1f)
		is Fr -> Modifier.weight(size.value)
		is Fixed -> Modifier.width(size.value)
	}
}

val TableChild.columnSpan: Int
	get() = if (this is TableCell) colspan ?: 1 else 1

fun typstWeight(weight: String?): TypstWeight? =
	TypstWeight.entries.firstOrNull { it.qualifier == weight }
