package net.zennelia.lib.core.bean

/* 电话区号 CountryNumberBean */
class CountryNumberBean(val id: String, val key: String, val name: String, val area_code: String)
