package com.sellefen.ui.report

/** Column size specification, modelled after Typst's table column sizing. */
sealed interface TypstSize
