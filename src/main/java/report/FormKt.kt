/*
 * Finds the Form whose text equals the value's string, throwing a Throwable if none matches.
 */
package report

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString

fun Value.toForm(): Form {
	val text = asString
	return Form.entries
		.firstOrNull { it.text == text }
		?: throw Throwable("Form entry not found: $text")
}
