// Stand-in for the MPT runtime's parser context: the MPT runtime is the maker's and can't be had.
// It knows the types it is given (a module's schema) and looks them up by qualified name.
package com.sellefen.mpt.model

import com.sellefen.mpt.model.type.ResolvedType

class MptParserContext(types: List<ResolvedType>) {
    private val types = types.associateBy { it.qualifiedName }

    fun typeForNamed(name: String): ResolvedType =
        types[name] ?: throw IllegalArgumentException("Unknown type $name")
}

val nullableAnyResolvedType: ResolvedType = ResolvedType("any?")
