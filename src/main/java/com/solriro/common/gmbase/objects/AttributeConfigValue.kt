/*
 * Integer codes 1 to 4 for long-image share templates, matching the SHARE_LONG_IMAGE_TEMPLATE key
 * prefix; the class holds nothing else.
 */
package com.solriro.common.gmbase.objects

class AttributeConfigValue {

    companion object {
        const val SHARE_LONG_IMAGE_TEMPLATE_1 = 1//1 代表商品主图模板
        const val SHARE_LONG_IMAGE_TEMPLATE_2 = 2//2 代表商品颜色图模板
        const val SHARE_LONG_IMAGE_TEMPLATE_3 = 3//3 代表商品详情图模板
        const val SHARE_LONG_IMAGE_TEMPLATE_4 = 4//4 代表商品主图 +颜色图模板
    }

}
