package report

import com.sellefen.mpt.exe.value.Value

/** Try to convert the Value to a ReportElement. */
fun Value.toReportElement(
    id: String? = null,
    tags: List<String>? = null,
    matches: (sourceValue: Value, targetStructure: Any) -> Unit = { _,_ -> },
): ReportElement {
    // Determine which Type is the Value a structure of...
    val mptType = qualifiedName

    // Dispatch is on the qualified type name, so each mptName must match exactly. An unknown name
    // throws IllegalArgumentException, and the result is cast to ReportElement.
    val valueTransformed = when(mptType) {
        Content.mptName -> toContent(id = id, tags = tags, matches = matches)
        Report.mptName -> toReport(id = id, tags = tags, matches = matches)
        Paragraph.mptName -> toParagraph(id = id, tags = tags, matches = matches)
        Text.mptName -> toText(id = id, tags = tags, matches = matches)
        Raw.mptName -> toRaw(id = id, tags = tags, matches = matches)
        Heading.mptName -> toHeading(id = id, tags = tags, matches = matches)
        BulletList.mptName -> toBulletList(id = id, tags = tags, matches = matches)
        NumberedList.mptName -> toNumberedList(id = id, tags = tags, matches = matches)
        Table.mptName -> toTable(id = id, tags = tags, matches = matches)
        Image.mptName -> toImage(id = id, tags = tags, matches = matches)
        Figure.mptName -> toFigure(id = id, tags = tags, matches = matches)
        Link.mptName -> toLink(id = id, tags = tags, matches = matches)
        Reference.mptName -> toReference(id = id, tags = tags, matches = matches)
        Data.mptName -> toData(id = id, tags = tags, matches = matches)
        Set.mptName -> toSet(id = id, tags = tags, matches = matches)
        else -> throw IllegalArgumentException("Unknown ReportElement type ${qualifiedName}")
    } as ReportElement



    // Notify the match listener of this transformation if one exists.
    matches(this, valueTransformed)

    // The specific converters also call matches themselves (toReport does), so one source value
    // reaches the listener twice with the same result.
    return valueTransformed
}
