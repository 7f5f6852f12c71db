package net.zennelia.lib.core.bean

/**
 * 筛选抽屉
 * @property filter key-对应下标
 */
data class DrawerBean(var filter: MutableMap<String, DrawerFilterBean>? = mutableMapOf())
