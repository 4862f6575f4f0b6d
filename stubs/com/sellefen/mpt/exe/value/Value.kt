// Stand-in for the MPT runtime's values: the MPT runtime is the maker's and can't be had.
// Values hold what they are given; reading a value as the wrong kind throws.
package com.sellefen.mpt.exe.value

import com.sellefen.mpt.model.type.ResolvedType
import com.sellefen.mpt.model.type.StructuredResolvedType

abstract class Value {
    abstract val type: ResolvedType

    val qualifiedName: String
        get() = type.qualifiedName

    /** The field [name] of a structure; null when there is no such field. */
    open fun valueAt(name: String): Value? = null

    open fun shortenLabel(): String = qualifiedName
}

object NullValue : Value() {
    override val type = ResolvedType("null")
    override fun shortenLabel() = "null"
}

data class StringValue(val text: String, override val type: ResolvedType) : Value() {
    override fun shortenLabel() = "\"${text.take(20)}\""
}

data class IntValue(val int: Int, override val type: ResolvedType) : Value() {
    override fun shortenLabel() = int.toString()
}

data class BooleanValue(val boolean: Boolean, override val type: ResolvedType) : Value() {
    override fun shortenLabel() = boolean.toString()
}

data class ListValue(val values: List<Value>, val elementType: ResolvedType) : Value() {
    override val type = ResolvedType("list<${elementType.qualifiedName}>")
    override fun shortenLabel() = "[${values.size}]"
}

class FieldValue(val name: String, val value: Value)

/** A mutable structure: [assignField] replaces a field or adds it. */
class StructureValue(valueList: List<FieldValue>, override val type: StructuredResolvedType) : Value() {
    private val fields = LinkedHashMap<String, Value>().apply { valueList.forEach { put(it.name, it.value) } }

    override fun valueAt(name: String): Value? = fields[name]

    fun assignField(name: String, value: Value) {
        fields[name] = value
    }
}

private fun Value.wrongKind(kind: String): Nothing =
    throw IllegalStateException("A $qualifiedName value can't be read as $kind")

val Value.asString: String get() = (this as? StringValue)?.text ?: wrongKind("a string")
val Value.asInt: Int get() = (this as? IntValue)?.int ?: wrongKind("an int")
val Value.asBoolean: Boolean get() = (this as? BooleanValue)?.boolean ?: wrongKind("a boolean")
val Value.asValueList: List<Value> get() = (this as? ListValue)?.values ?: wrongKind("a list")

private val stringType = ResolvedType("string")
private val intType = ResolvedType("int")
private val booleanType = ResolvedType("boolean")

val String?.value: Value get() = if (this == null) NullValue else StringValue(this, stringType)
val Int?.value: Value get() = if (this == null) NullValue else IntValue(this, intType)
val Boolean.value: Value get() = BooleanValue(this, booleanType)

/** A list of [elementType] values made by [transform], in the list's order; NullValue for null. */
fun <T> List<T>?.value(elementType: ResolvedType, transform: (T) -> Value): Value =
    if (this == null) NullValue else ListValue(map(transform), elementType)
