package report

import com.sellefen.mpt.exe.value.Value

/** Try to convert the Value to a ReportElement. */
fun Value.toReportElement(
    id: String? = null,
    tags: List<String>? = null,
    matches__: (sourceValue: Value, targetStructure: Any) -> Unit = { _,_ -> },
): ReportElement {
    // Determine which Type is the Value a structure of...
    // Dispatch is on the qualified type name, so each mptName must match exactly. An unknown name
    // throws IllegalArgumentException.
    val valueTransformed = when(qualifiedName) {
        Content.mptName -> toContent(id = id, tags = tags, matches__ = matches__)
        Report.mptName -> toReport(id = id, tags = tags, matches = matches__)
        Paragraph.mptName -> toParagraph(id = id, tags = tags, matches__ = matches__)
        Text.mptName -> toText(id = id, tags = tags, matches__ = matches__)
        Raw.mptName -> toRaw(id = id, tags = tags, matches__ = matches__)
        Heading.mptName -> toHeading(id = id, tags = tags, matches__ = matches__)
        BulletList.mptName -> toBulletList(id = id, tags = tags, matches__ = matches__)
        NumberedList.mptName -> toNumberedList(id = id, tags = tags, matches__ = matches__)
        Table.mptName -> toTable(id = id, tags = tags, matches__ = matches__)
        Image.mptName -> toImage(id = id, tags = tags, matches__ = matches__)
        Figure.mptName -> toFigure(id = id, tags = tags, matches__ = matches__)
        Link.mptName -> toLink(id = id, tags = tags, matches__ = matches__)
        Reference.mptName -> toReference(id = id, tags = tags, matches__ = matches__)
        Data.mptName -> toData(id = id, tags = tags, matches__ = matches__)
        Set.mptName -> toSet(id = id, tags = tags, matches__ = matches__)
        else -> throw IllegalArgumentException("Unknown ReportElement type ${qualifiedName}")
    }



    // Notify the match listener of this transformation if one exists.
    matches__(this, valueTransformed)

    // The specific converters also call matches themselves (toReport does), so one source value
    // reaches the listener twice with the same result.
    return valueTransformed
}
