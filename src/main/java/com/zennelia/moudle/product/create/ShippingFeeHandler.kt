/*
 * Builds the shipping-fee row for a product attribute, with a left cell showing the current
 * value's name and a right cell that starts empty. Both cells open AttrSecondActivity for a
 * result. Before launching, each tap rebuilds AttributeSession.shipFeeAttr from all elements and
 * adds the first element's attrID and name as extras. The selected value ID comes from the first
 * element's selectValue and controls both the displayed name and which entries are marked chosen.
 * updateView does nothing, so the row keeps whatever generateView showed.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

class ShippingFeeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {
    override fun generateView(): View =
        productAttribute.data.let {
            // -1 stays when the first element has no selectValue, so no value ID matches it unless
            // some value's ID is -1.
            var valueId = -1L
            // Only the first element drives the displayed name and the extras; indexing throws if
            // the element list is empty.
            val selectElement = productAttribute.data.element[0]
            for (elementItem in productAttribute.data.element) {
                elementItem?.selectValue
            }
            //获取value 的 valueId
            if (selectElement?.selectValue != null) {
                // selectValue is expected to be a non-empty list of Long pairs, and the second
                // half of the first pair is taken as the value ID.
                @Suppress("UNCHECKED_CAST")
                valueId = (selectElement.selectValue as List<Pair<Long, Long>>)[0].second
            }
            //通过valueId  获取 value  名称
            val selectValue =
                selectElement?.attrValues?.filter { value -> value?.valueID == valueId }
                    ?.map { value -> value?.value }
                    ?.fold("") { acc, s -> s ?: "" } ?: ""
            // selectValue above is the name of the last attrValue whose valueID equals valueId,
            // because the fold ignores the accumulator; with no match, or a null name, it is "".
            // The row is inflated without a parent.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_product_shipping_fee_view, null)
            itemView.apply {
                findViewById<TextView>(R.id.tv_title).text =
                    titleName(productAttribute.data.required, productAttribute.data.name)
                // Local helper, called right after its definition, that fills the left cell with
                // the current selection and wires its tap.
                fun leftView() {
                    findViewById<TextView>(R.id.tv_content_one).apply {
                        text = selectValue
                        textSize = 17f
                        // Qualified with itemView because inside the TextView's apply, a bare
                        // findViewById would search only the TextView's own subtree.
                        itemView.findViewById<ImageView>(R.id.iv_arrow_one).visibility = View.VISIBLE
                    }
                    // The map is rebuilt on every tap, so it reflects the element data at the
                    // moment of the click.
                    findViewById<RelativeLayout>(R.id.rl_content_one).setOnClickListener {
                        //存在选中的值
                        val shipFeeAttrMap = linkedMapOf<Long?, ArrayList<SecondAttr<*>>>()
                        // A LinkedHashMap keeps the elements in their list order; an element whose
                        // attrID repeats, or is null, overwrites the earlier entry.
                        for (elementItem in productAttribute.data.element) {
                            val attributeList = arrayListOf<SecondAttr<*>>()
                            // The last SecondAttr flag marks the value as chosen; with valueId 7,
                            // only the value whose valueID is 7 gets true.
                            elementItem?.attrValues?.forEach { value ->
                                //判断 selectValue 中的 valueId 和 attributListItem 中 valueIndex 是否相等
                                attributeList.add(
                                    SecondAttr(
                                        value?.attributeID,
                                        value?.value, value, valueId == value?.valueID
                                    )
                                )
                            }
                            shipFeeAttrMap.put(
                                elementItem?.attrID,
                                attributeList
                            )
                        }
                        // The list goes to the next screen through the shared AttributeSession
                        // object, not the Intent, and replaces any earlier map.
                        AttributeSession.shipFeeAttr = shipFeeAttrMap

                        //进入
                        val intent =
                            Intent(this@ShippingFeeHandler.context, AttrSecondActivity::class.java).apply {
                                putExtra(
                                    "SecondAttrCode",
                                    selectElement?.attrID
                                )
                                putExtra("SecondAttrTitle", selectElement?.name)
                                // The same ship-fee code is sent as an extra and used as the
                                // request code; the cast to Activity below fails if context is not
                                // an Activity.
                                putExtra(
                                    "SecondAttrType",
                                    AttributeSession.RequestCodeForShipFee
                                )
                            }
                        (this@ShippingFeeHandler.context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForShipFee)
                    }
                }
                leftView()
                // Same launch as leftView, but the cell shows no text and every value's chosen
                // flag is false.
                fun rightView() {
                    findViewById<TextView>(R.id.tv_content_two).apply {
                        text = ""
                        textSize = 17f
                        itemView.findViewById<ImageView>(R.id.iv_arrow_two).visibility = View.VISIBLE
                    }
                    findViewById<RelativeLayout>(R.id.rl_content_two).setOnClickListener {
                        val shipFeeAttrMap = linkedMapOf<Long?, ArrayList<SecondAttr<*>>>()
                        for (elementItem in productAttribute.data.element) {
                            val attributeList = arrayListOf<SecondAttr<*>>()
                            elementItem?.attrValues?.forEach { value ->
                                attributeList.add(
                                    SecondAttr(
                                        value?.attributeID,
                                        value?.value, value, false
                                    )
                                )
                            }
                            shipFeeAttrMap.put(
                                elementItem?.attrID,
                                attributeList
                            )
                        }
                        AttributeSession.shipFeeAttr = shipFeeAttrMap
                        val intent =
                            Intent(this@ShippingFeeHandler.context, AttrSecondActivity::class.java).apply {
                                putExtra(
                                    "SecondAttrCode",
                                    selectElement?.attrID
                                )
                                putExtra("SecondAttrTitle", selectElement?.name)
                                putExtra(
                                    "SecondAttrType",
                                    AttributeSession.RequestCodeForShipFee
                                )
                            }
                        (this@ShippingFeeHandler.context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForShipFee)
                    }
                }
                rightView()
            }
            itemView
        }

    /**
     * Left empty, so later data changes are not redrawn in this row.
     */
    override fun updateView() {
    }
}
