/*
 * Maps a value's string to the TextStyle with exactly that text, and throws on any unknown name.
 */
package report

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString

fun Value.toTextStyle(): TextStyle {
    val name = asString
    return TextStyle.entries.find { it.text == name } ?: throw Throwable("TextStyle entry not found: $name")
}
