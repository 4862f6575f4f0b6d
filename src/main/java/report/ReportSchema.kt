/*
 * Builds the type list that MptParserContext receives. It holds two structured mixin types, every
 * report element type mixing in the first, every table child type mixing in the second, and four
 * enum types.
 */
package report

import com.sellefen.mpt.model.type.EnumResolvedType
import com.sellefen.mpt.model.type.ResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

/**
 * These are shared instances, so every element type lists the same mixin object.
 */
private val reportElementType = StructuredResolvedType(ReportElement.mptName)
private val tableChildType = StructuredResolvedType(TableChild.mptName)

/**
 * The types of the report module, for MptParserContext: every element mixes in
 * report::ReportElement, every table child report::TableChild.
 */
val reportSchema: List<ResolvedType> = listOf(reportElementType, tableChildType) +
    listOf(
        Report.mptName, Content.mptName, Paragraph.mptName, Text.mptName, Raw.mptName,
        Heading.mptName, BulletList.mptName, NumberedList.mptName, Table.mptName, Image.mptName,
        Figure.mptName, Link.mptName, Reference.mptName, Data.mptName, Set.mptName,
    ).map { StructuredResolvedType(it, listOf(reportElementType)) } +
    listOf(TableCell.mptName, TableHLine.mptName, TableVLine.mptName)
        .map { StructuredResolvedType(it, listOf(tableChildType)) } +
    listOf(Fit.mptName, Form.mptName, TextStyle.mptName, StyleAttribute.mptName).map { EnumResolvedType(it) }
