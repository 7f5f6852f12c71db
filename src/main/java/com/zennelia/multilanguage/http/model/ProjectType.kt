/*
 * Holds the project type codes sent in the request project field; LanguageManager uses Country and
 * CountryNumber for its extra refreshes.
 */
package com.zennelia.multilanguage.http.model

/**
 * 多语言接口类型
 */
class ProjectType {
    companion object {
        /**
         * 管理端项目
         */
        const val ADMING = "1"

        /**
         * 售卖机/玻璃柜项目
         */
        const val SALE = "3"

        /**
         * 售卖机/玻璃柜项目--更新国家语言
         */
        const val Country = "5"

        /**
         * 售卖机/玻璃柜项目--更新国家数字
         */
        const val CountryNumber = "7"
    }

}
