/*
 * Compares an edited goods record with a baseline copy and trims the edited record's sku JSON
 * before upload. setOriginGoods must store the baseline and goodsBean must be assigned before
 * initData, which runs changedParam to raise the change flags and then strips stock-type keys from
 * each sku object. removeSkuProperty then reads those flags to remove unchanged price,
 * purchase-price and sale keys from each sku object and to keep or drop ordering.
 */
package net.zennelia.admin.module.goods

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.GoodsBean

class GoodsInfoDeal {
    /**
     * Change flags set by changedParam and read by removeSkuProperty; inside this class only
     * priceChange is ever assigned false, so the other three stay true once raised.
     */
    var priceChange = false
    var saleChange = false
    var newOrder = false
    var priceInChange = false
    /**
     * 原始数据
     */
    lateinit var originGoodsBean: GoodsBean

    lateinit var goodsBean: GoodsBean//修改后数据

    private fun changedParam() {
        // With plugin 188 off, the sale fields are compared as entered; with it on, sale_1 is
        // first copied into sale, sale_2, sale_3 and sale_4 (not sale_5), so the comparison sees
        // those copied values.
        if (!DataManager.getInstance().isPluginEnable(188)) {
            if (isSaleChanged()) {
                saleChange = true
            }
        } else {
            goodsBean.sale = goodsBean.sale_1
            goodsBean.sale_1 = goodsBean.sale_1
            goodsBean.sale_2 = goodsBean.sale_1
            goodsBean.sale_3 = goodsBean.sale_1
            goodsBean.sale_4 = goodsBean.sale_1
            if (isSaleChanged()) {
                saleChange = true
            }
        }
        // With plugin 135 on, a difference in any of price through price_5 raises priceChange;
        // otherwise only the base price is compared, and an equal price sets the flag back to
        // false.
        if (DataManager.getInstance().isPluginEnable(135)) {
            if (isPriceChanged()) {
                priceChange = true
            }
        } else {
            priceChange = originGoodsBean.price != goodsBean.price
        }
        if (isPriceInChanged()) {
            priceInChange = true
        }
        if (isSequence()) {
            newOrder = true
        }
    }

    /**
     * 去掉sku里无效的数据,如库存数(强制不上传)
     */
    fun filterSkuUselessData() {
        val mSkuArray = goodsBean.sku
        val uselessKey = ArrayList<String>()
        val obtainKey = ArrayList<String>()
        if (mSkuArray != null) {
            for (i in 0 until mSkuArray.size()) {
                val element = mSkuArray[i].asJsonObject
                for (next in element.entrySet()) {
                    obtainKey.add(next.key)
                }
                // Keys are matched by substring, so store_a or sold_num is removed while id and
                // price stay; a key matching two patterns is queued twice, and the second remove
                // does nothing.
                for (s in obtainKey) {
                    if (s.contains("pre_buy")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("pre_sell")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("onway")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("sold")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("store")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("sealable")) {
                        uselessKey.add(s)
                    }
                    if (s.contains("one_num")) {
                        uselessKey.add(s)
                    }
                }

                // Keys are collected first and removed after the entrySet loop, so the object is
                // not altered while it is being iterated; both lists are cleared for each sku
                // object.
                for (deleteKey in uselessKey) {
                    element.remove(deleteKey)
                }
                uselessKey.clear()
                obtainKey.clear()
            }
        }


    }

    /**
     * 去掉无效的数量相关参数
     */
    fun filterSkuUselessNumData() {
        val mSkuArray = goodsBean.sku
        val uselessKey = ArrayList<String>()
        val obtainKey = ArrayList<String>()
        if (mSkuArray != null) {
            for (i in 0 until mSkuArray.size()) {
                val element = mSkuArray[i].asJsonObject
                for (next in element.entrySet()) {
                    obtainKey.add(next.key)
                }
                for (s in obtainKey) {
                    // Prefix match: num and num_1 are dropped, but sold_num is kept because it
                    // does not start with num.
                    if (s.startsWith("num")) {
                        uselessKey.add(s)
                    }
                }
                for (deleteKey in uselessKey) {
                    element.remove(deleteKey)
                }
                uselessKey.clear()
                obtainKey.clear()
            }
        }

    }


    fun initData() {
        changedParam()
        filterSkuUselessData()
    }

    /**
     * 判断价格参数是否改变
     */
    fun isPriceChanged(): Boolean {
        // Kotlin == is equals-based and null-aware, so two null fields count as equal; any one of
        // the six differing makes the result true.
        val price = originGoodsBean.price == goodsBean.price
        val price_1 = originGoodsBean.price_1 == goodsBean.price_1
        val price_2 = originGoodsBean.price_2 == goodsBean.price_2
        val price_3 = originGoodsBean.price_3 == goodsBean.price_3
        val price_4 = originGoodsBean.price_4 == goodsBean.price_4
        val price_5 = originGoodsBean.price_5 == goodsBean.price_5
        return !(price && price_1 && price_2 && price_3 && price_4 && price_5)
    }

    /**
     * 进货价是否改变
     */
    fun isPriceInChanged(): Boolean {
        val price_in = originGoodsBean.price_in == goodsBean.price_in
        return !price_in
    }


    /**
     * 判断利润参数是否改变
     */
    fun isSaleChanged(): Boolean {
        val price = originGoodsBean.sale == goodsBean.sale
        val price_1 = originGoodsBean.sale_1 == goodsBean.sale_1
        val price_2 = originGoodsBean.sale_2 == goodsBean.sale_2
        val price_3 = originGoodsBean.sale_3 == goodsBean.sale_3
        val price_4 = originGoodsBean.sale_4 == goodsBean.sale_4
        val price_5 = originGoodsBean.sale_5 == goodsBean.sale_5
        return !(price && price_1 && price_2 && price_3 && price_4 && price_5)
    }

    /**
     * 判断货号顺序是否改变
     */
    fun isSequence(): Boolean {
        val mOriginSkuArray = originGoodsBean.sku
        val mSkuArray = goodsBean.sku
        // The ?. calls make a null list's size null: both lists null compare equal and skip the
        // loop, while exactly one null list counts as a change.
        if (mSkuArray?.size() != mOriginSkuArray?.size()) {
            //数量改变 顺序改变
            newOrder = true
        } else if (mSkuArray != null) {
            // Ids are compared position by position; for example, original ids 1,2,3 against
            // edited ids 1,3,2 differ at index 1 and set newOrder.
            for (i in 0 until mSkuArray.size()) {
                val newId = mSkuArray[i].asJsonObject.get("id")
                val oldId = mOriginSkuArray?.get(i)?.asJsonObject?.get("id")
                if (newId != oldId) {
                    newOrder = true
                }
            }
        }
        // Returns the field itself, so a newOrder that is already true stays true even when the
        // ids now match.
        return newOrder
    }

    /**
     * 上传客户参数时sku只上传该反映在客户身上的字段
     *
     * @param params
     */
    fun removeSkuProperty(params: ParamsBuilder) {
        //new_order
        if (newOrder) {
            goodsBean.addOrderBy()
        } else {
            // Without a sequence change, the new_order entry is dropped from the request
            // parameters and goodsBean.removeOrderBy is called.
            params.remove("new_order")
            goodsBean.removeOrderBy()

        }
        val mJsonArray = goodsBean.sku
        val mOriginJsonArray = originGoodsBean.sku
        // Each group of sku keys is kept only if its flag is set; for example, priceChange true
        // and saleChange false leaves price through price_5 in every sku object but removes sale
        // through sale_5.
        if (priceChange) {
            //对价格进行修改
            //直接覆盖
        } else {
            if (mJsonArray != null)
                for (i in 0 until mJsonArray.size()) {
                    val jsonObject = mJsonArray[i].asJsonObject
                    jsonObject.remove("price")
                    jsonObject.remove("price_1")
                    jsonObject.remove("price_2")
                    jsonObject.remove("price_3")
                    jsonObject.remove("price_4")
                    jsonObject.remove("price_5")
                }
        }
        if (priceInChange) {

        } else {
            if (mJsonArray != null)
                for (i in 0 until mJsonArray.size()) {
                    val jsonObject = mJsonArray[i].asJsonObject
                    jsonObject.remove("price_in")
                }
        }
        if (saleChange) {

        } else {
            if (mJsonArray != null)
                for (i in 0 until mJsonArray.size()) {
                    val jsonObject = mJsonArray[i].asJsonObject
                    jsonObject.remove("sale")
                    jsonObject.remove("sale_1")
                    jsonObject.remove("sale_2")
                    jsonObject.remove("sale_3")
                    jsonObject.remove("sale_4")
                    jsonObject.remove("sale_5")
                }
        }

    }

    /**
     * Stores the baseline as a JSON round trip of the passed bean, so originGoodsBean is a
     * separately parsed object rather than the caller's reference; it must be called before
     * initData.
     */
    fun setOriginGoods(originGoods: GoodsBean) {
        val s: String = GsonUtils.getInstance().beanToJson(originGoods)
        originGoodsBean = GsonUtils.getInstance().jsonToBean(s, GoodsBean::class.java)
    }
}
