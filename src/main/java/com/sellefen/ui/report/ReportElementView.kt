/*
 * Renders a report element tree in Compose by recursing on the element kind. Container elements
 * (Report, Content, Paragraph, Heading, the lists, Figure and Link) pass the same holder, config,
 * app and updater down to their children. Leaves become Material text, a decoded bitmap, a code
 * row with a copy button, or an embedded presenter, and tables go to TableView. Spacing comes from
 * config.elementSpacing, link styling from config.linkStyle, and header style and colours from
 * app.theme. A Text fill is read as hex with alpha forced opaque, so "#d03020" becomes 0xFFD03020,
 * and both Italic and Oblique render as italic.
 */
package com.sellefen.ui.report

import androidx.compose.foundation.Image as ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sellefen.mpt.exe.value.NullValue
import com.sellefen.mpt.exe.value.Value
import com.sellefen.mpt.ui.model.MuiApp
import com.sellefen.mpt.ui.plugin.DelegatedValueHolder
import com.sellefen.mpt.ui.plugin.PresenterFactory
import com.sellefen.mpt.ui.plugin.PresenterOptions
import com.sellefen.mpt.ui.plugin.ValueHolder

import java.io.File

import kotlinx.coroutines.launch

import report.BulletList
import report.Content
import report.Data
import report.Figure
import report.Fit
import report.Heading
import report.Image
import report.Link
import report.NumberedList
import report.Paragraph
import report.Raw
import report.Reference
import report.Report
import report.ReportElement
import report.Set
import report.Table
import report.Text
import report.TextStyle

/**
 * Shows one report element and everything it holds. Edits of a Data element reach [updater] with
 * null for the part that was not edited.
 */
@Composable
fun ReportElementView(
    model: ReportElement,
    holder: ValueHolder,
    config: ReportConfig,
    app: MuiApp,
    updater: (Data, Value?, Value?) -> Unit,
) {
    // Computed once and used by every Column in this call, so each nesting level gets the same
    // gap.
    val spaced = Arrangement.spacedBy(config.elementSpacing)
    when (model) {
        is Report -> Column(verticalArrangement = spaced) {
            // A null title leaves out the header line; the content still follows.
            if (model.title != null) {
                MaterialText(
                    text = model.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = app.theme.textHeader
                )
            }
            // Recursion passes the same arguments down, so edits in nested Data elements still
            // reach updater.
            ReportElementView(model.content, holder, config, app, updater)
        }

        is Content -> Column(verticalArrangement = spaced) {
            // Children render in list order; an empty list gives an empty Column.
            model.children.forEach { ReportElementView(it, holder, config, app, updater) }
        }

        is Paragraph -> Column(verticalArrangement = spaced) {
            ReportElementView(model.content, holder, config, app, updater)
        }

        is Text -> MaterialText(
            text = model.content,
            color = model.fill?.let { Color(it.removePrefix("#").toLong(16) or 0xFF000000) } ?: Color.Unspecified,
            fontStyle = if (model.style == TextStyle.Italic || model.style == TextStyle.Oblique) FontStyle.Italic else null,
            fontWeight = typstWeight(model.weight)?.weight,
            fontFamily = model.font?.let { FontFamily(it) },
        )

        is Raw -> {
            // The copy runs in a coroutine of this composition; the clipboard test waits for idle
            // before reading the result.
            val scope = rememberCoroutineScope()
            // A block Raw spans the full width on the theme's medium background; an inline Raw
            // gets no modifier and sizes to its text.
            val block = if (model.block) Modifier.fillMaxWidth().background(app.theme.colors.backgroundMedium) else Modifier
            Row(block, verticalAlignment = Alignment.CenterVertically) {
                MaterialText(model.text, Modifier.padding(4.dp), fontFamily = FontFamily.Monospace)
                // A click launches copyReportText with the element and app.
                TextButton(onClick = { scope.launch { copyReportText(model, app) } }) { MaterialText("Copy") }
            }
        }

        is Heading -> ProvideTextStyle(app.theme.textHeader) {
            // Material text reads LocalTextStyle by default, so every Text inside a heading takes
            // the header style for each attribute it does not set itself.
            ReportElementView(model.content, holder, config, app, updater)
        }

        is BulletList -> Column(verticalArrangement = spaced) {
            model.children.forEach {
                // Every child gets the same marker, and a null marker gives a bullet.
                ListItem(model.marker ?: "•") { ReportElementView(it, holder, config, app, updater) }
            }
        }

        is NumberedList -> Column(verticalArrangement = spaced) {
            model.children.forEachIndexed { index, child ->
                val number = (model.start ?: 1) + index
                // The first "1" in the pattern is replaced by start plus index. Numbering "(1)"
                // with start 3 gives "(3)" and then "(4)"; the default "1." with no start gives
                // "1." and "2.". A pattern without a 1 shows the same text on every item.
                ListItem((model.numbering ?: "1.").replaceFirst("1", number.toString())) {
                    ReportElementView(child, holder, config, app, updater)
                }
            }
        }

        is Table -> TableView(model, holder, config, app, updater)

        is Figure -> Column(verticalArrangement = spaced, horizontalAlignment = Alignment.CenterHorizontally) {
            // Content goes above the caption, both centred; a null caption leaves only the
            // content.
            ReportElementView(model.content, holder, config, app, updater)
            model.caption?.let { ReportElementView(it, holder, config, app, updater) }
        }

        is Image -> {
            // Keyed on source, so the file is read and decoded again only when the path changes,
            // not on every recomposition.
            val bitmap = remember(model.source) {
                org.jetbrains.skia.Image.makeFromEncoded(File(model.source).readBytes()).toComposeImageBitmap()
            }
            // Only Fixed sizes apply: width "96pt" gives 96.dp, as typstSize maps "12pt" to 12.dp.
            // Auto, fr or unparsed sizes leave that side at the image's own size.
            var size: Modifier = Modifier
            (model.width?.let { typstSize(it) } as? Fixed)?.let { size = size.width(it.value) }
            (model.height?.let { typstSize(it) } as? Fixed)?.let { size = size.height(it.value) }
            ImageView(
                bitmap = bitmap,
                contentDescription = model.alt,
                modifier = size,
                contentScale = when (model.fit) {
                    // Cover crops to fill the bounds, Stretch fills them without keeping the
                    // aspect ratio, and Contain or no fit scales the whole image to fit inside.
                    Fit.Cover -> ContentScale.Crop
                    Fit.Stretch -> ContentScale.FillBounds
                    Fit.Contain, null -> ContentScale.Fit
                },
            )
        }

        is Link -> {
            // Read from composition; the View test provides a recording handler through
            // LocalUriHandler.
            val uriHandler = LocalUriHandler.current
            // The whole row is the click target, and the location is opened as given.
            Row(Modifier.clickable { uriHandler.openUri(model.location) }) {
                ProvideTextStyle(config.linkStyle) { ReportElementView(model.content, holder, config, app, updater) }
            }
        }

        is Reference -> MaterialText(model.label, style = config.linkStyle)

        is Data -> {
            // The presenter is chosen for the wrapped value, not for the Data element, so a plain
            // string gets PlainPresenter.
            val presenter = PresenterFactory.getFor(model.value, app)
            // Reads return model.value. A written value goes to updater as the second argument,
            // with null in place of options.
            presenter.View(
                holder = DelegatedValueHolder({ model.value }, { updater(model, it, null) }, holder.context),
                options = PresenterOptions(presenter.optionsFrom(model.options ?: NullValue), true) {
                    // An options change goes to updater as the third argument, with null in place
                    // of the value.
                    updater(model, null, it)
                },
                app = app,
            )
        }

        // Set elements show nothing, as in the lazy list
        is Set -> {}
    }
}

@Composable
private fun ListItem(marker: String, content: @Composable () -> Unit) {
    // Shows the marker and the item content side by side, 6dp apart.
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        MaterialText(marker)
        content()
    }
}
