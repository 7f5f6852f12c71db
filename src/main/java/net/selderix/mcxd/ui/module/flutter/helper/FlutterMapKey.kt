/*
 * Compile-time key constants for the goods ID, shop ID and shop name entries in those maps.
 */
package net.selderix.mcxd.ui.module.flutter.helper

/**
 * 与flutter点传递的map  key统一值
 */
class FlutterMapKey {
    companion object {
        const val GOODS_ID = "goods_id"
        const val SHOP_ID = "shop_id"
        const val SHOP_NAME = "shop_name"
    }
}
