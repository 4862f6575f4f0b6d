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

fun Value.getAsString(): String = (this as? StringValue)?.text ?: wrongKind("a string")
fun Value.getAsInt(): Int = (this as? IntValue)?.int ?: wrongKind("an int")
fun Value.getAsBoolean(): Boolean = (this as? BooleanValue)?.boolean ?: wrongKind("a boolean")
fun Value.getAsValueList(): List<Value> = (this as? ListValue)?.values ?: wrongKind("a list")

@get:JvmName("asString")
val Value.asString get() = getAsString()
@get:JvmName("asInt")
val Value.asInt get() = getAsInt()
@get:JvmName("asBoolean")
val Value.asBoolean get() = getAsBoolean()
@get:JvmName("asValueList")
val Value.asValueList get() = getAsValueList()

private val stringType = ResolvedType("string")
private val intType = ResolvedType("int")
private val booleanType = ResolvedType("boolean")

fun String?.getValue(): Value = if (this == null) NullValue else StringValue(this, stringType)
fun Int?.getValue(): Value = if (this == null) NullValue else IntValue(this, intType)
fun Boolean.getValue(): Value = BooleanValue(this, booleanType)

@get:JvmName("stringValue")
val String?.value get() = getValue()
@get:JvmName("intValue")
val Int?.value get() = getValue()
@get:JvmName("booleanValue")
val Boolean.value get() = getValue()

/** A list of [elementType] values made by [transform], in the list's order; NullValue for null. */
fun <T> value(list: List<T>?, elementType: ResolvedType, transform: (T) -> Value): Value =
    if (list == null) NullValue else ListValue(list.map(transform), elementType)

@JvmName("listValue")
fun <T> List<T>?.value(elementType: ResolvedType, transform: (T) -> Value): Value =
    value(this, elementType, transform)
