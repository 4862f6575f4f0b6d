/*
 * Turns a Value back into the Fit entry whose text equals its string.
 */
package report

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString

fun Value.toFit(): Fit {
	val text = asString
	return Fit.entries
		.firstOrNull { it.text == text }
		?: throw Throwable("Fit entry not found: $text")
}
