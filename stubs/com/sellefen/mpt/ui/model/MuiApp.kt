// Stand-in for the MUI host app's model: the MUI app is the maker's and can't be had.
// It gives a plug-in the app's theme and the clipboard of its window.
package com.sellefen.mpt.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

class MuiColors(
    val backgroundMedium: Color = Color(0xFFD8DEE6),
    val error: Color = Color(0xFFC62828),
)

class MuiTheme(
    val textHeader: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    val textLink: TextStyle = TextStyle(color = Color(0xFF1A5FB4), textDecoration = TextDecoration.Underline),
    val colors: MuiColors = MuiColors(),
)

class MuiApp(
    val theme: MuiTheme = MuiTheme(),
    val clipboardManager: Clipboard? = null,
)
