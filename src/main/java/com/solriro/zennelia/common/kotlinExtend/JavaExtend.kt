/*
 * Small Kotlin extensions for null fallbacks, paired null checks, distinct projection, joining
 * with a separator, and converting between objects and maps through a JSON round trip. The map
 * conversions serialize with JsonUtils.getGson() and then parse that string back. When a
 * conversion fails, the stack trace is printed and the function returns null or an empty map
 * instead of throwing.
 */
package com.solriro.zennelia.common.kotlinExtend

import com.google.gson.reflect.TypeToken
import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin

/**
 * 通过两个部分的条件进行同时运行代码
 */
fun <T1: Any, T2: Any>ifNotNull(p1: T1?, p2: T2?, bothNotNull: (T1, T2) -> Unit) {
    // Both values are smart-cast here, so the block receives non-null T1 and T2.
    if (p1 != null && p2 != null) bothNotNull(p1, p2)
}



/**
 * 返回list中特定属性的集合，去掉重复值
 */
fun <T, C> Collection<C>.setOf(block:(it: C) -> T): List<T>  {
    val list = ArrayList<T>()
    for (it in this) {
        val v: T  = block(it)
        // contains compares with equals and keeps first-seen order; [a, b, a] mapped by identity
        // gives [a, b].
        if (!list.contains(v)) {
            list.add(v)
        }
    }
    return list
}


/**
 * 当T1为空的时候去求T2
 */
fun <T> T?.then(block:() -> T): T {
    // The block runs only when the receiver is null, unlike the overload at the end that takes a
    // ready value.
    return if(this != null) this else block()
}

/**
 * 实体类转换成Map
 */
inline fun <reified T> T?.toMap(): HashMap<String, String>? {
    try {
        val str = com.solriro.zennelia.common.utils.JsonUtils.getGson().toJson(this);
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return com.solriro.zennelia.common.utils.JsonUtils.getGson().fromJson(str, type);
    }
    catch (ex: Exception) {
        ex.printStackTrace()
    }
    return  null
}


/**
 * 实体类转换成Map
 */
inline fun <reified T> T?.toMapAny(): Map<String, Any> {
    try {
        val str = com.solriro.zennelia.common.utils.JsonUtils.getGson().toJson(this)
        val type = object : TypeToken<HashMap<String, Any?>>() {}.type
        return GsonFactoryKotlin.createGsonMapTypeOriginal().fromJson(str, type)
    }
    catch (ex: Exception) {
        ex.printStackTrace()
    }
    // A failure gives an empty map here, whereas toMap gives null.
    return emptyMap()
}


/**
 * 通过JsonUtils的getGson来将map转换为指定类型的实体类
 */
inline fun <reified T> Map<String, String>.toObject(): T {
    val json = com.solriro.zennelia.common.utils.JsonUtils.getGson().toJson(this)
    // T::class.java drops type arguments, so a generic T such as List<Foo> is parsed without its
    // element type.
    return com.solriro.zennelia.common.utils.JsonUtils.getGson().fromJson<T>(json, T::class.java)
}


/**
 * 将collection中的数据类进行整理，通过block的返回之，返回特定的数组类型，以String来展示，separator来进行分割
 */
fun <E> Collection<E>.toStringByFieldWithSeparator(separator: String = "", block:(it: E) -> String): String {
    var index = 0
    val getIndexed = {
        index += 1
        index - 1
    }
    with(StringBuilder()) {
        this@toStringByFieldWithSeparator.forEach {
            append(block(it))
            // getIndexed yields 0, 1, 2 in turn, so no separator follows the last item: [a, b, c]
            // with "," gives "a,b,c", and an empty collection gives "".
            if (getIndexed() != this@toStringByFieldWithSeparator.size - 1) {
                append(separator)
            }
        }
        return toString()
    }
}


/**
 * 当T1为空的时候去求T2
 */
fun <T> T?.then(defaultValue: T): T {
    return this ?: defaultValue
}
