/*
 * Pairs nine lowercase weight qualifier strings with Compose FontWeight values in ascending order,
 * from W100 for thin to W900 for black.
 */
package com.sellefen.ui.report

import androidx.compose.ui.text.font.FontWeight

enum class TypstWeight(val qualifier: String, val weight: FontWeight) {
    Thin("thin", FontWeight.W100),
    ExtraLight("extralight", FontWeight.W200),
    Light("light", FontWeight.W300),
    Regular("regular", FontWeight.W400),
    Medium("medium", FontWeight.W500),
    SemiBold("semibold", FontWeight.W600),
    Bold("bold", FontWeight.W700),
    ExtraBold("extrabold", FontWeight.W800),
    Black("black", FontWeight.W900)
}
