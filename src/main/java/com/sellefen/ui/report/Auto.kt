/*
 * A stateless singleton implementing TypstSize that carries no value.
 */
package com.sellefen.ui.report

object Auto : TypstSize
