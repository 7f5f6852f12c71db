package com.solriro.common.gmbase.bean

/**
 * Plain holder for one country entry: id, key, name and area code.
 */
class CountryAreaBean(val id: Long, val key: String, val name: String, val area_code: String)
