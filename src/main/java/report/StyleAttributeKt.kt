/*
 * Maps a value to the StyleAttribute whose text equals the value's string form, and throws when no
 * entry matches.
 */
@file:JvmName("StyleAttributeKt")

package report

import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.exe.value.asString

fun Value.toStyleAttribute(): StyleAttribute{
    val asString = this.asString
    return StyleAttribute.entries.firstOrNull{ it.text == asString } ?: throw Throwable("StyleAttribute entry not found: $asString")
}
