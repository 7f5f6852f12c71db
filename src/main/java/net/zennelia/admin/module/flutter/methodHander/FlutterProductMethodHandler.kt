/*
 * Serves Dart calls on the product create/edit channel and lets native code push an init call back
 * to Dart. Incoming "saveSku" rebuilds SKU data synchronously through ProductHelper's static state
 * and answers at once. The two print methods turn Dart arguments into a string map and hand both
 * the map and the reply to the hosting activity, which then does the answering. saveSkuInfo reads
 * tempGoodsBean, so generateSkuData assigns it from originGoodsBean first.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import net.zennelia.admin.module.flutter.base.BaseBoostFlutterActivity
import net.zennelia.admin.module.goods.GoodsInfoDeal
import net.zennelia.admin.module.goods.helper.ProductHelper

/**
 * Binds the "com.solriro.flutter/create" channel on the given messenger. Barcode printing needs the
 * activity to be a BaseBoostFlutterActivity; with any other activity, or null, the print calls do
 * nothing.
 */
class FlutterProductMethodHandler(private val flutterView: BinaryMessenger, private val activity: Activity?) {

    /**
     * Read once at construction; the `!!` throws a NullPointerException if App has no context by
     * then.
     */
    val mContext: Application = App.getContext()!!

    /**
     * Created on the passed messenger under METHOD_CHANNEL_TOKEN; init attaches the handler, and
     * initFlutterCreateEditData sends on this same channel.
     */
    private val methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_TOKEN);

    private var flutterActivity: BaseBoostFlutterActivity? = null

    companion object {
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/create"
    }

    init {
        if (activity is BaseBoostFlutterActivity) {
            flutterActivity = activity
        }

        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("$METHOD_CHANNEL_TOKEN  ${methodCall.method}")
            if (methodCall.arguments != null) {
                L.i("$METHOD_CHANNEL_TOKEN 温馨提示：data如果是数组且只有一个的情况下，打印的时候不会显示数组样式！！!")
                L.i("${METHOD_CHANNEL_TOKEN} data ${methodCall.arguments}")
            }
            when (methodCall.method) {
                "saveSku" -> {//保存SKU
                    // This runs and finishes before the null success reply, so Dart gets the reply
                    // only after ProductHelper.sku is updated (when tempGoodsBean and its sku list
                    // exist).
                    generateSkuData()
                    result.success(null)
                }
                "getInventory" -> {//获取实时库存，此方法暂未加入
                }
                "printBarCodeBySkuOne" -> {//打印条码（按sku）
                    // Keys are renamed for the activity: shop_id and goods_id pass through,
                    // is_print_barcode_separator becomes separate_with_separator, and
                    // print_num_type is fixed to "single". Each present value is cast to String,
                    // so a number or boolean from Dart throws ClassCastException; a missing or
                    // null key is left out.
                    val map = hashMapOf<String, String>()
                    map["print_num_type"] = "single"
                    methodCall.arguments?.run {
                        this as HashMap<String, Any?>
                        this["shop_id"]?.let {
                            map["shop_id"] = it as String
                        }

                        this["goods_id"]?.let {
                            map["goods_id"] = it as String
                        }

                        this["is_print_barcode_separator"]?.let {
                            map["separate_with_separator"] = it as String
                        }
                    }

                    // The reply object goes along with the map, so printProductBarCode is what
                    // answers Dart on this path.
                    flutterActivity?.printProductBarCode(map, result)
                }
                "printBarCodeByQuantity" -> {//打印条码（按数量）
                    val map = hashMapOf<String, String>()
                    // Same mapping as the per-SKU branch, except that print_num_type is "multi".
                    map["print_num_type"] = "multi"
                    methodCall.arguments?.run {
                        this as HashMap<String, Any?>
                        this["shop_id"]?.let {
                            map["shop_id"] = it as String
                        }

                        this["goods_id"]?.let {
                            map["goods_id"] = it as String
                        }

                        this["is_print_barcode_separator"]?.let {
                            map["separate_with_separator"] = it as String
                        }
                    }

                    flutterActivity?.printProductBarCode(map, result)
                }

                else -> {
                    result.notImplemented()
                }


            }

        }
    }

    /**
     * [重新生成SKU所需数据]
     */
    private fun generateSkuData() {
        // reset runs first, then tempGoodsBean is taken from originGoodsBean, so saveSkuInfo
        // starts from originGoodsBean whatever tempGoodsBean held before.
        ProductHelper.reset()
        ProductHelper.tempGoodsBean = ProductHelper.originGoodsBean
        saveSkuInfo()
    }

    /**
     * [保存SKU配置数据]
     */
    private fun saveSkuInfo() {
        // Copies the goods-level price and sale fields onto every SKU row, lets GoodsInfoDeal
        // filter the rows, then publishes the list as ProductHelper.sku. Nothing happens when
        // tempGoodsBean or its sku array is null.
        val dealBean = GoodsInfoDeal()
        if (ProductHelper.tempGoodsBean != null) {
            val jsonArray = ProductHelper.tempGoodsBean?.sku
            if (jsonArray != null) {
                // addOrderBy runs once before the loop, ahead of the price copy.
                ProductHelper.tempGoodsBean?.addOrderBy()
                for (element in jsonArray) {
                    // asJsonObject throws IllegalStateException if an element is not a JSON
                    // object.
                    val item: JsonObject = element.asJsonObject
                    // Only non-empty goods values overwrite the row; empty or null ones leave the
                    // SKU's own value. Example: price "12.5" with sale "" sets item.price to
                    // "12.5" and leaves item.sale as it was. The fields handled are price, price_1
                    // to price_5, price_in, sale, and sale_1 to sale_4.
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price)) {
                        item.addProperty("price", ProductHelper.tempGoodsBean!!.price)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_1)) {
                        item.addProperty("price_1", ProductHelper.tempGoodsBean!!.price_1)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_2)) {
                        item.addProperty("price_2", ProductHelper.tempGoodsBean!!.price_2)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_3)) {
                        item.addProperty("price_3", ProductHelper.tempGoodsBean!!.price_3)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_4)) {
                        item.addProperty("price_4", ProductHelper.tempGoodsBean!!.price_4)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_5)) {
                        item.addProperty("price_5", ProductHelper.tempGoodsBean!!.price_5)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_in)) {
                        item.addProperty("price_in", ProductHelper.tempGoodsBean!!.price_in)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale)) {
                        item.addProperty("sale", ProductHelper.tempGoodsBean!!.sale)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_1)) {
                        item.addProperty("sale_1", ProductHelper.tempGoodsBean!!.sale_1)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_2)) {
                        item.addProperty("sale_2", ProductHelper.tempGoodsBean!!.sale_2)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_3)) {
                        item.addProperty("sale_3", ProductHelper.tempGoodsBean!!.sale_3)
                    }
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_4)) {
                        item.addProperty("sale_4", ProductHelper.tempGoodsBean!!.sale_4)
                    }
                }
                // The filters run on the same bean after the copy, so they see the updated prices.
                // sku is read back afterwards, so ProductHelper.sku holds whatever the filters
                // left.
                dealBean.goodsBean = ProductHelper.tempGoodsBean!!
                dealBean.filterSkuUselessData()
                dealBean.filterSkuUselessNumData()
                ProductHelper.sku = ProductHelper.tempGoodsBean!!.sku!!
            }
        }

    }

    /**
     * [更新 sku 中的图片数据]
     */
    private fun updateSkuImgInfo() {
        // With no picked images nothing changes, and tempImgMap keeps its contents.
        if (ProductHelper.skuMap.isEmpty()) {
            return
        }

        val mMap = HashMap<Long, ArrayList<String>>()
        // Cleared before the rebuild; tempGoodsBean must be non-null here, or `!!` throws.
        ProductHelper.tempGoodsBean!!.tempImgMap.clear()
        for ((key, value) in ProductHelper.skuMap) {
            // Each key becomes a Long colour id, which is matched against each SKU row's color_id.
            val colorId = key.toLong()
            val list = ArrayList<String>()
            for (i in value.indices) {
                // Keeps the text after the last slash: "a/b/c.jpg" gives "c.jpg". A value with no
                // slash is kept whole, because lastIndexOf returns -1 and the substring starts at
                // 0.
                val name = value[i].toString().substring(value[i].toString().lastIndexOf("/") + 1)
                list.add(name)
            }
            mMap[colorId] = list
        }
        if (mMap.size > 0) {
            for (element in ProductHelper.tempGoodsBean!!.sku!!) {
                val skuObj = element.asJsonObject
                // color_id must be present and numeric: get returns null when it is absent, and
                // asLong then throws. Rows whose colour has no entry keep their current imgs.
                if (mMap.containsKey(skuObj.get("color_id").asLong)) {
                    val urlList = mMap[skuObj.get("color_id").asLong]
                    val array = JsonArray()
                    if (urlList!!.isNotEmpty()) {
                        for (url in urlList) {
                            array.add(url)
                        }
                    }
                    // Replaces any existing imgs array; an empty name list gives an empty array.
                    skuObj.asJsonObject.add("imgs", array)
                }
            }
        }
    }

    /**
     * [商品【新建/编辑】页面初始化]
     */
    fun initFlutterCreateEditData() {
        L.i("initFlutterCreateEditData 初始化【新建/编辑】页面数据")
        // Asks the Dart side to initialise its create/edit config, with no arguments. Each outcome
        // is only logged, so the caller learns nothing about success or failure.
        methodChannel.invokeMethod("initCreateConfig", null, object : MethodChannel.Result {
            override fun success(result: Any?) {
                L.i("initFlutterCreateEditData  success ?  $result")
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                L.i("initFlutterCreateEditData  error  $errorCode   $errorMessage")
            }

            override fun notImplemented() {
                L.i("initFlutterCreateEditData  notImplemented")
            }
        })
    }
}
