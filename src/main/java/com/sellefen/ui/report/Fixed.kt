/*
 * A TypstSize that carries one Dp value, exposed as value.
 */
package com.sellefen.ui.report

import androidx.compose.ui.unit.Dp

class Fixed(val value: Dp, unit: String) : TypstSize
