// Stand-in for the MPT runtime's resolved types: the MPT runtime is the maker's and can't be had.
// Holds the qualified name of a type and, for structures, the types it mixes in.
package com.sellefen.mpt.model.type

open class ResolvedType(val qualifiedName: String) {
    override fun toString() = qualifiedName
}

class StructuredResolvedType(
    qualifiedName: String,
    val mixins: List<StructuredResolvedType> = emptyList(),
) : ResolvedType(qualifiedName)

class EnumResolvedType(qualifiedName: String) : ResolvedType(qualifiedName)
