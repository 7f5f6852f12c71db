/*
 * Carries one optional category value as a FilterBean subclass.
 */
package net.zennelia.lib.core.bean

class CategoryBean(
    var category: String? = null   //分类
) : FilterBean()
