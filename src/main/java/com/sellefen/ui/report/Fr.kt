/*
 * A TypstSize that carries one Float value, exposed as value.
 */
package com.sellefen.ui.report

class Fr(val value: Float) : TypstSize
