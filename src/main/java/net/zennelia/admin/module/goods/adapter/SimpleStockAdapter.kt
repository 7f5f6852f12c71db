/*
 * Binds one row per color of a goods item to a stock-entry layout for the one warehouse picked by
 * wareHousePosition. It reads and writes the JSON sku objects held in goods.sku. getItemView finds
 * the sku whose color_id matches the row's color. It then shows either a single quantity field,
 * when the StockInterface reports no sizes, or one label column and one number field per size,
 * built at bind time. Text watchers write parsed quantities back into those sku objects under
 * warehouse-suffixed keys, so the goods bean is edited in place; in plus mode, typed numbers are
 * added to the stored value. Barcode edits go into goods_sn, and image taps, long presses and
 * deletes are passed on to the StockInterface.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.L
import com.pellavo.lib.logger.Logger
import java.math.BigDecimal
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.goods.goodsInterface.StockInterface
import net.zennelia.admin.module.helper.EditControlHelper
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionHelper
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.widget.BarcodeLayout
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.Color
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Warehouse

/**
 * colors is the row data and is also handed to the base adapter; warehouseList[wareHousePosition]
 * is read on every bind, so the index must be inside warehouseList.
 */
class SimpleStockAdapter constructor(
    val colors: List<Color>,
    private val wareHousePosition: Int,
    var context: Context,
    val goods: GoodsBean,
    val warehouseList: List<Warehouse>,
    private val stockInterface: StockInterface
) : MRecyclerBaseAdapter<Color, SimpleStockAdapter.StockHolder>(context, colors) {


    /**
     * Read once when the adapter is built; together with create mode it decides whether the delete
     * button shows.
     */
    private var isForeign = AppTypeUtils.isForeign()

    /**
     * Linear search that returns the index of the first entry equal to s, or -1 when none matches
     * or the list is empty; getItemView uses -1 to mark a size this color has no sku for.
     */
    private fun findSizeListPosition(s: String, list: List<String>): Int {
        for (item in list.indices) {
            if (TextUtils.equals(s, list[item])) {
                return item
            }
        }
        return -1
    }

    /**
     * Adapter position of the row whose single quantity field last gained focus; it stays 0 until
     * any field is focused.
     */
    private  var focusPosition:Int = 0

    /**
     * Rebinds the row recorded in focusPosition, so getItemView redraws it from the current sku
     * data and settings.
     */
    fun notifyPlusChange() {
        notifyItemChanged(focusPosition)
    }

    private  fun  isShowPacket():Boolean{
        // True when goods units are enabled; otherwise true only outside create mode with a pack
        // size other than "1", because the inner isCreate() test adds nothing once !isCreate() has
        // passed, given a stable result. Decides whether labels carry the "xN" suffix.
        return DataManager.getInstance().environment.canUseGoodUnit() || !stockInterface.isCreate() &&  (stockInterface.isCreate() || "1" != goods.num_per_pack)
    }

    override fun getHolder(convertView: View): StockHolder {
        return StockHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_stock
    }

    fun getItem(position: Int): Color {
        return colors[position]
    }


    /**
     * Rebuilds the whole row on each bind. Recycled holders still carry listeners and generated
     * children from an earlier color, so those are cleared or replaced before use.
     */
    override fun getItemView(holder: StockHolder, item: Color, position: Int) {
        val sku = goods.sku
        // Throws if wareHousePosition is outside warehouseList.
        val warehouse = warehouseList[wareHousePosition]
        // The barcode row is hidden when plugin 129 is not enabled.
        if (!DataManager.getInstance().isPluginEnable(129)) {
            holder.barcodeLayout.visibility = View.GONE
        }
        val finalItem = getItem(position)
        var colorName:String
        // Example: color "Red" with num_per_pack "12" shows "Red x12"; with showX1 it shows "Red
        // x1".
        if (isShowPacket()) {
            colorName = String.format("%s x%s", finalItem.name, if (goods.showX1) "1" else goods.num_per_pack)
        } else {
            colorName = finalItem.name
        }
        holder.color.text = colorName
        // The click reads layoutPosition at tap time rather than the bind-time position, so the
        // reported index follows the row's current place in the list.
        if (stockInterface.isCreate() ||  isForeign) {
            holder.delete.visibility = View.VISIBLE
            holder.delete.setOnClickListener {
                stockInterface.onColorDelete(holder.layoutPosition)
            }
        } else {
            holder.delete.visibility = View.GONE
        }
        // Size labels and number fields are added as children further down, so children from a
        // previous bind are dropped first.
        holder.sizeLayout.removeAllViews()
        holder.stockLayout.removeAllViews()
        var finalSku: JsonObject? = null
        // Takes the first sku object whose color_id equals this color's id; entries without
        // color_id are skipped, and later entries with the same color_id are ignored.
        if (sku != null) {
            for (e in sku.asJsonArray) {
                val asJsonObject = e.asJsonObject
                if (asJsonObject.get("color_id") != null && asJsonObject.get("color_id").asLong == finalItem.id) {
                    finalSku = asJsonObject
                    break
                }
            }
        }
        // No sku for this color: the watcher and listeners left by an earlier bind are detached so
        // edits in this recycled row cannot write into another color's sku. The method then stops
        // without building size or stock fields.
        if (finalSku == null) {
            if (holder.etSingle.tag is TextWatcher) {
                holder.etSingle.removeTextChangedListener(holder.etSingle.tag as TextWatcher)
                holder.etSingle.tag = null
            }
            holder.etSingle.onFocusChangeListener = null
            holder.etSingle.text.clear()
            holder.image.setOnClickListener(null)
            holder.image.setOnLongClickListener(null)
            holder.barcodeLayout.setSingleBarcodeChangeListener(null)
            return
        }
        if (finalSku.get("pic_url") != null) {
            val picUrl = finalSku.get("pic_url").asString
            val uri = ZenneliaUtil.getFixedImageUri(picUrl, true)
            val base = Uri.parse(picUrl)
            // The background overlay is hidden for a single photo and shown otherwise, as the
            // StockInterface decides.
            if (stockInterface.isSinglePhoto(finalSku)) {
                holder.background.visibility = View.GONE
            } else {
                holder.background.visibility = View.VISIBLE
            }

            holder.image.loadView(uri, base)
        } else {
            holder.image.setImageURI("")

        }

        // No sizes: one quantity field covers the whole color, and the column dividers are hidden.
        if (stockInterface.getSizes().isEmpty()) {
            holder.etSingle.visibility = View.VISIBLE
            holder.line1.visibility = View.GONE
            holder.line2.visibility = View.GONE
            holder.line3.visibility = View.GONE

            // The previous watcher is removed before the stored value is loaded. Filters are
            // emptied too, because TextView.setText runs input filters that could cut the stored
            // value to the quantity precision; they are set again at the end of this branch.
            if (holder.etSingle.tag is TextWatcher) {
                holder.etSingle.removeTextChangedListener(holder.etSingle.tag as TextWatcher)
                holder.etSingle.filters = arrayOfNulls<InputFilter>(0)
            }
            val pluginConfig = PluginManager.getMutableStockPluginSetting()
            val storeStockKey: String

            // With part shipping on, the field shows store_stock_<id>, otherwise num_<id>; for
            // warehouse id 7 it reads "num_7".
            if (pluginConfig != null && pluginConfig.isPartShippingEanble()) {
                storeStockKey = String.format("store_stock_%s", warehouse.id)
            } else {
                storeStockKey = String.format("num_%s", warehouse.id)
            }
            val num: String?
            val jsonElement = finalSku.get(storeStockKey)
            // A missing key leaves the field empty rather than showing "0".
            num = jsonElement?.asString
            Logger.e("sku:" + finalSku + " num1:" + jsonElement + " asstring:asstring")
            val editable = Editable.Factory().newEditable(num ?: "")
            Logger.e("colorName:" + colorName + " etSingleText:" + editable + " sku:" + finalSku)
            // The text is set while no watcher of this bind is attached, and the new watcher also
            // ignores changes made while the field is unfocused.
            holder.etSingle.text = editable

            // The hint tells whether typed numbers are added to the stock (plus mode) or replace
            // it.
            val txt = mContext!!.getString(if (DataManager.getInstance().isGoodsNumPlus()) R.string.Product_newAddNumber else R.string.Product_stockNumber)
            holder.etSingle.hint = txt

            // Gaining focus moves the current value into numTextView and empties the field, so the
            // user types a fresh number. Example: a field showing 5 gains focus, numTextView shows
            // 5 and the field is blank, with a plus icon in plus mode or an arrow otherwise.
            holder.etSingle.onFocusChangeListener = View.OnFocusChangeListener { viewfocus, hasFocus ->
                if (hasFocus) {
                    // Records the bind-time position so that notifyPlusChange redraws this row.
                    this@SimpleStockAdapter.focusPosition = position
                    holder.numTextView.visibility = View.VISIBLE
                    holder.numTextView.setText(if (holder.etSingle.text.length == 0) "0" else holder.etSingle.getText())
                    holder.etSingle.text.clear()

                    val drawable = mContext!!.getDrawable(if (DataManager.getInstance().isGoodsNumPlus()) R.mipmap.img_plus else R.mipmap.img_arrow_right)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    holder.etSingle.setCompoundDrawables(drawable, null, null, null)

                } else {
                    holder.numTextView.visibility = View.INVISIBLE
                    holder.etSingle.setCompoundDrawables(null, null, null, null)
                    // Plus mode on focus loss shows old plus typed, e.g. 5 and 3 gives 8. Text that
                    // does not parse is logged and the typed text stays. An empty field gets the
                    // old value back.
                    if (DataManager.getInstance().isGoodsNumPlus()) {
                        if (holder.etSingle.text.length > 0) {

                            try {
                                holder.etSingle.text = Editable.Factory().newEditable(BigDecimalUtils.safeAdd(BigDecimal(holder.numTextView.text.toString()), BigDecimal(holder.etSingle.text.toString())).toPlainString())
                            } catch (e: Exception) {
                                L.e("\u8bbe\u7f6e\u6570\u91cf\u9519\u8bef" + e.message)
                            }

                        } else
                            holder.etSingle.text = Editable.Factory().newEditable(holder.numTextView.text.toString())
                    } else {
                        // Outside plus mode a typed value replaces the old one, and only an empty
                        // field gets the old value back.
                        if (holder.etSingle.text.length <= 0) {
                            holder.etSingle.text = Editable.Factory().newEditable(holder.numTextView.text.toString())
                        }
                    }
                }
            }
            // Writes each focused edit into finalSku. It closes over this bind's sku and holder,
            // so it is kept in etSingle.tag for the next bind to detach.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    L.e("afterTextChanged   " + s)
                    // Cleared text writes nothing, so the sku keeps its last value while the field
                    // is blank after gaining focus.
                    if (s.toString().isEmpty()) {
                        return
                    }
                    // Skips programmatic changes: the value loaded at bind time and the sum set on
                    // focus loss, which runs after focus is gone. Without this check, old 5 plus
                    // typed 3 would show 8 on blur, and then 5 + 8 = 13 would be stored.
                    if (!holder.etSingle.isFocused()) {
                        return
                    }

                    val num: BigDecimal
                    try {
                        // Plus mode adds the typed amount to numTextView on every keystroke: with
                        // old value 5, typing "3" stores 8, and continuing to "30" stores 35.
                        num = if (DataManager.getInstance().isGoodsNumPlus())
                            BigDecimalUtils.safeAdd(BigDecimal(holder.numTextView.getText().toString()), BigDecimal(s.toString()))
                        else
                            BigDecimalUtils.stringToBigdecimal(s.toString())
                    } catch (e: NumberFormatException) {
                        // A NumberFormatException leaves the sku as it was, while the typed text
                        // stays in the field.
                        return
                    }

                    // Quantity multiplied by the pack size (1 when shown as x1)
                    val packet = BigDecimalUtils.safeMultiply(num,
                        if (goods.showX1) BigDecimal.ONE else BigDecimalUtils.stringToBigdecimal(goods.num_per_pack))
                    // Both branches write the same five keys and differ only in the log tag. num_
                    // and store_stock_ get the entered count; stock_, one_num_ and
                    // one_store_stock_ get the pack total, and addProperty replaces existing keys.
                    // Example: 3 with pack size 12 on warehouse 7 stores num_7=3 and stock_7=36.
                    if (warehouseList.size == 1) {
                        finalSku.addProperty(String.format("num_%s", warehouse.id), num)
                        finalSku.addProperty(String.format("stock_%s", warehouse.id), packet)
                        finalSku.addProperty(String.format("one_num_%s", warehouse.id), packet)
                        finalSku.addProperty(String.format("store_stock_%s", warehouse.id), num)
                        finalSku.addProperty(String.format("one_store_stock_%s", warehouse.id), packet)
                        Logger.e("1finalSku2:" + finalSku)

                    } else {
                        finalSku.addProperty(String.format("num_%s", warehouse.id), num)
                        finalSku.addProperty(String.format("stock_%s", warehouse.id), packet)
                        finalSku.addProperty(String.format("one_num_%s", warehouse.id), packet)
                        finalSku.addProperty(String.format("store_stock_%s", warehouse.id), num)
                        finalSku.addProperty(String.format("one_store_stock_%s", warehouse.id), packet)
                        Logger.e("2finalSku2:" + finalSku)

                    }

                }
            }
            holder.etSingle.addTextChangedListener(
                watcher
            )
            // The filters are applied after the text was loaded, so they limit only what the user
            // types from now on.
            holder.etSingle.filters = EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_QUANTITY))
            // Stored so the next bind of this holder can remove exactly this watcher.
            holder.etSingle.tag = watcher
        } else {
            // Sizes present: the single field is hidden and the size grid built below is used;
            // line3 keeps whatever visibility it had.
            holder.etSingle.visibility = View.GONE
            holder.line1.visibility = View.VISIBLE
            holder.line2.visibility = View.VISIBLE
        }
        // Click and long click both record this color as selected first, then open the
        // single-photo action or the multi-photo options.
        holder.image.setOnClickListener {
            stockInterface.setSelectColorId(finalSku.get("color_id").asLong)
            if (stockInterface.isSinglePhoto(finalSku)) {
                stockInterface.singleClick()
            } else {
                stockInterface.multiOption(finalSku)
            }
        }
        holder.image.setOnLongClickListener {
            stockInterface.setSelectColorId(finalSku.get("color_id").asLong)
            if (stockInterface.isSinglePhoto(finalSku)) {
                stockInterface.showOptionDialog(finalSku)
            } else {
                stockInterface.multiOption(finalSku)
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        // Cleared first, so a recycled row never keeps a listener bound to another color's sku;
        // the branch below sets a new one.
        holder.barcodeLayout.setSingleBarcodeChangeListener(null)
        // numListNoUsed collects goods_sn barcodes in the same order as sizeList, one per size
        // that has a sku for this color.
        val numListNoUsed = ArrayList<String>()
        val sizeList = ArrayList<String>()
        if (stockInterface.getSizes().isEmpty()) {
            // Same search as for finalSku, so colorSku is the same object; sku is non-null here
            // because finalSku was found.
            var colorSku: JsonObject? = null
            for (skuElement in sku!!.asJsonArray) {
                val asJsonObject = skuElement.asJsonObject
                if (asJsonObject.get("color_id") != null && asJsonObject.get("color_id").asLong == finalItem.id) {
                    colorSku = asJsonObject
                    break
                }
            }
            if (colorSku != null) {
                val goodSN = colorSku.get("goods_sn")
                // A missing or JSON-null goods_sn becomes an empty barcode.
                numListNoUsed.add(if (goodSN != null && !goodSN.isJsonNull()) goodSN.asString else "")
                holder.barcodeLayout.setBarcode(
                    mContext,
                    finalItem.id,
                    position,
                    stockInterface.getSizes().toTypedArray(),
                    numListNoUsed.toTypedArray(),
                    null
                )
                val boundColorSku = colorSku
                // Barcode edits go straight into this sku's goods_sn.
                holder.barcodeLayout.setSingleBarcodeChangeListener { _, barcode ->
                    boundColorSku.addProperty("goods_sn", barcode)
                }
                // factory_sync equal to 1 appends the marker character to the color label and
                // keeps the " xN" suffix after it when packs are shown.
                if (colorSku.has("factory_sync") && 1 == colorSku.get("factory_sync").asInt) {
                    var colorNamePacket: String

                    if (isShowPacket()) {
                        colorNamePacket = String.format("%s x%s", finalItem.name + " \u2702", if (goods.showX1) "1" else goods.num_per_pack)
                    } else {
                        colorNamePacket = finalItem.name + " \u2702"
                    }
                    holder.color.text = colorNamePacket
                }
            }
            // With no sizes, the size grid below is skipped.
            return
        }
        var matchedSku: JsonObject?
        for (i in 0 until stockInterface.getSizes().size) {
            matchedSku = null
            for (skuElement in sku!!.asJsonArray) {
                val asJsonObject = skuElement.asJsonObject
                if (asJsonObject.get("color_id") != null && asJsonObject.get("size_name") != null && asJsonObject.get("color_id").asLong == finalItem.id && asJsonObject.get("size_name").asString == stockInterface.getSizes()[i]) {
                    matchedSku = asJsonObject
                    break
                }
            }
            if (matchedSku != null) {
                val goodSN = matchedSku.get("goods_sn")
                numListNoUsed.add(if (goodSN != null && !goodSN.isJsonNull()) goodSN.asString else "")
                sizeList.add(matchedSku.get("size_name").asString)
            }

        }

        // Builds one label column and one number column per entry of goods.sizeList. The sku
        // lookup and the label use getSizes()[j] with the same index, so both lists are expected
        // to name the same sizes in the same order.
        for (j in 0 until goods.sizeList.size) {
            var sizeName = ""
            try {
                sizeName = goods.sizeList[j].asJsonObject.get("size_name").asString
            } catch (e: Exception) {
                // Missing or malformed size entry: treat as an empty size name
            }

            // -1 marks a size with no sku for this color; its column is still built, blank and
            // disabled, so every row has one column per size.
            val st = findSizeListPosition(sizeName, sizeList)

            var sizeSku: JsonObject? = null
            for (skuElement in sku!!.asJsonArray) {
                val asJsonObject = skuElement.asJsonObject
                if (asJsonObject.get("color_id") != null && asJsonObject.get("size_name") != null && asJsonObject.get("color_id").asLong == finalItem.id && asJsonObject.get("size_name").asString == stockInterface.getSizes()[j]) {
                    sizeSku = asJsonObject
                    break
                }
            }
            val sizeMissing = st == -1

            val size = TextView(mContext)
            size.setBackgroundResource(android.R.color.transparent)
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.weight = 1f
            size.layoutParams = params
            // 8dp converted to pixels: at density 2.0 this is 16.
            val padding = (8.0f * mContext!!.resources.displayMetrics.density).toInt()
            size.setPadding(0, padding, 0, padding)
            size.gravity = Gravity.CENTER

            var syncMark = ""
            // A factory-synced sku marks both the color label and this size's label.
            if (sizeSku != null) {
                if (sizeSku.has("factory_sync") && 1 == sizeSku.get("factory_sync").asInt) {
                    val colorNameMarked: String

                    if (isShowPacket()) {
                        colorNameMarked = String.format("%s x%s", finalItem.name + " \u2702", if (goods.showX1) "1" else goods.num_per_pack)
                    } else {
                        colorNameMarked =  finalItem.name + " \u2702"
                    }
                    holder.color.text  = colorNameMarked
                    syncMark = " \u2702"
                }
            }
            // A missing size gets an empty label but still takes its weighted share of the width.
            size.text = if (sizeMissing) "" else stockInterface.getSizes()[j] + syncMark
            size.textSize = 14f

            size.setTextColor(ResourceUtil.getColor(R.color.gray_9b))
            holder.sizeLayout.addView(size)

            // A divider goes after every column but the last. Its width is the density truncated
            // to an int, so at density 2.75 it is 2 pixels.
            if (j != stockInterface.getSizes().size - 1) {
                val size_line = View(mContext)
                size_line.setBackgroundResource(R.color.gray_ee)
                size_line.layoutParams = LinearLayout.LayoutParams(
                    mContext!!.resources.displayMetrics.density.toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                holder.sizeLayout.addView(size_line)
            }

            // Number field for this size, weighted like its label so the label row and the number
            // row share the same column widths.
            val sizeNumberTextView = EditText(mContext)
            sizeNumberTextView.setBackgroundResource(android.R.color.transparent)
            val layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.weight = 1f
            sizeNumberTextView.textSize = 14f
            sizeNumberTextView.layoutParams = layoutParams
            sizeNumberTextView.setPadding(0, (8.0f * mContext!!.resources.displayMetrics.density).toInt(), 0, (8.0f * mContext!!.resources.displayMetrics.density).toInt())
            sizeNumberTextView.gravity = Gravity.CENTER
            sizeNumberTextView.setTextColor(android.graphics.Color.BLACK)
            var jsonElement: JsonElement? = null
           val pluginConfig = PluginManager.getMutableStockPluginSetting()
            // Same key choice as the single field: store_stock_ with part shipping, num_
            // otherwise.
            if (pluginConfig != null && pluginConfig!!.isPartShippingEanble()) {
                if (sizeSku != null) {
                    val numberKey = String.format("store_stock_%s", warehouse.id)
                    jsonElement= sizeSku!!.get(numberKey)
                }
            } else {
                if (sizeSku != null) {
                    val numberKey = String.format("num_%s", warehouse.id)
                    jsonElement= sizeSku!!.get(numberKey)
                }
            }
            // The text is set before the watcher is attached below, so loading the value does not
            // write back into the sku.
            if (jsonElement != null) {
                sizeNumberTextView.text = Editable.Factory().newEditable(jsonElement!!.asString)
                // The hint keeps the stored value, which plus mode adds to. With hint 4 and typed
                // 2 the sku gets 6. With no stored value the hint is empty and plus mode adds to 0.
                sizeNumberTextView.hint = sizeNumberTextView.text
            }

            // Select-all makes the first keystroke replace the shown value.
            sizeNumberTextView.setSelectAllOnFocus(true)
            // Editable only in create mode or when the interface allows changes; a missing size
            // overrides this just below.
            sizeNumberTextView.isEnabled = stockInterface.isCreate() || stockInterface.isModifyEnable()
            sizeNumberTextView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            sizeNumberTextView.filters = EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_QUANTITY))
            if (sizeMissing) {
                sizeNumberTextView.setText("")
                sizeNumberTextView.isEnabled = false
            }
            val boundSizeSku = sizeSku

            // Unlike the single field, this watcher has no focus check, so the "0" set on focus
            // loss also fires it. Outside plus mode that stores 0; in plus mode hint + 0 keeps the
            // stored value.
            sizeNumberTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Clearing the field writes nothing.
                    if (s.toString().isEmpty()) {
                        return
                    }

                    val num: BigDecimal

                    try {
                        num = if (DataManager.getInstance().isGoodsNumPlus())
                            // An empty hint counts as 0.
                            BigDecimalUtils.safeAdd(BigDecimal(if (TextUtils.isEmpty(sizeNumberTextView.hint)) "0" else sizeNumberTextView.hint.toString()), BigDecimal(s.toString()))
                        else
                            BigDecimalUtils.stringToBigdecimal(s.toString())
                    } catch (e: NumberFormatException) {
                        // Text that cannot be parsed leaves the sku unchanged.
                        return
                    }

                    // Quantity multiplied by the pack size (1 when shown as x1)
                    val packet = BigDecimalUtils.safeMultiply(num,
                        if (goods.showX1) BigDecimal.ONE else BigDecimalUtils.stringToBigdecimal(goods.num_per_pack, BigDecimal.ONE))
                    // Writes the same five keys as the single field, only when this size has a
                    // sku; both branches are identical. Example: plus mode with hint 4, typed 2
                    // and pack size 6 stores num=6 and stock=36.
                    if (warehouseList.size == 1) {
                        boundSizeSku?.addProperty(String.format("num_%s", warehouse.id), num)

                        boundSizeSku?.addProperty(String.format("stock_%s", warehouse.id), packet)

                        boundSizeSku?.addProperty(String.format("one_num_%s", warehouse.id), packet)

                        boundSizeSku?.addProperty(String.format("store_stock_%s", warehouse.id), num)

                        boundSizeSku?.addProperty(String.format("one_store_stock_%s", warehouse.id), packet)
                    } else {
                        boundSizeSku?.addProperty(String.format("num_%s", warehouse.id), num)

                        boundSizeSku?.addProperty(String.format("stock_%s", warehouse.id), packet)

                        boundSizeSku?.addProperty(String.format("one_num_%s", warehouse.id), packet)

                        boundSizeSku?.addProperty(String.format("store_stock_%s", warehouse.id), num)

                        boundSizeSku?.addProperty(String.format("one_store_stock_%s", warehouse.id), packet)
                    }
                }
            })

            // A field left blank on focus loss gets "0", which the watcher above then stores.
            sizeNumberTextView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    val tv = view as EditText
                    if (TextUtils.isEmpty(tv.text.toString().trim()))
                        tv.setText("0")
                }
            }
            holder.stockLayout.addView(sizeNumberTextView)
            if (j != stockInterface.getSizes().size - 1) {
                val v = View(mContext)
                v.setBackgroundResource(R.color.gray_ee)
                v.layoutParams = LinearLayout.LayoutParams(
                    mContext!!.resources.displayMetrics.density.toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                holder.stockLayout.addView(v)
            }
        }
        // Passes only the sizes that have a sku, their barcodes in the same order, and the full
        // size list of the goods.
        holder.barcodeLayout.setBarcode(
            mContext,
            finalItem.id,
            position,
            sizeList.toTypedArray(),
            numListNoUsed.toTypedArray(),
            goods.sizeList
        )
    }

    open class StockHolder(view: View) : BaseRViewHolder(view) {

        @BindView(R.id.tv_1)
        lateinit var color: TextView

        @BindView(R.id.size_layout)
        lateinit var sizeLayout: LinearLayout

        @BindView(R.id.stock_layout)
        lateinit var stockLayout: LinearLayout

        @BindView(R.id.barcode_layout)
        lateinit var barcodeLayout: BarcodeLayout

        @BindView(R.id.delete)
        lateinit var delete: View

        /**
         * Its tag holds the TextWatcher attached by the last bind, or null after a bind whose
         * color had no sku.
         */
        @BindView(R.id.et_single)
        lateinit var etSingle: EditText

        /**
         * Shows the value the single field had when it gained focus; in plus mode, typed numbers
         * are added to it.
         */
        @BindView(R.id.tv_num)
        lateinit var numTextView: TextView

        @BindView(R.id.line1)
        lateinit var line1: View

        @BindView(R.id.line2)
        lateinit var line2: View

        @BindView(R.id.line3)
        lateinit var line3: View

        @BindView(R.id.image)
        lateinit var image: FrescoImageView

        @BindView(R.id.background)
        lateinit var background: View

    }
}
