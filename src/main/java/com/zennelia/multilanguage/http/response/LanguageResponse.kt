package com.zennelia.multilanguage.http.response

// 多语言返回结果
data class LanguageResponse(
    val utime: String? = null,
    val info: HashMap<String, String>? = null
) : Response()
