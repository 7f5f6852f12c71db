/*
 * Builds one tappable row for a selection-type product attribute, and a tap opens
 * AttrSecondActivity with the attribute's values. generateView shows the name of the currently
 * selected value. Its click handler rebuilds a map from attrID to SecondAttr lists with the hook
 * set on the selected value, stores the map in AttributeSession and starts the activity for a
 * result. updateView is meant to run after that result: it reads the same session map back, shows
 * the hooked value and writes its valueID into productAttribute.data. targetPosition and isChange
 * carry state from one tap or update to the next.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.AttributeValue
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

open class BaseAttributeSelectHandler(
        context: Context,
        productAttribute: ProductAttribute,
        private val attributeType: Int
) : BaseProductAttributeHandler(context, productAttribute) {

    private var targetContent: TextView? = null
    /**
     * Set once updateView has written a selection. After that, the next tap reads the selected id
     * from data.selectValue instead of from the element.
     */
    private var isChange: Boolean = false
    /**
     * attrID of the first element, recorded on each tap so that updateView knows which list in the
     * session map to read.
     */
    private var targetPosition: Long? = null

    override fun generateView(): View {

        var data = productAttribute.data
        var element = data.element[0]
        // -1 means nothing is selected. Otherwise the id is the second member of the first pair in
        // the element's selectValue list.
        var selectValId: Long = -1L
        var any = element?.selectValue
        if (any != null) {
            var selectValue: List<Pair<Long, Long>> = any as List<Pair<Long, Long>>
            selectValId = selectValue[0].second
        }
        var selectValName: String? = null
        // If several values share selectValId, the name of the last one is shown.
        element?.attrValues?.forEach { attrValue ->
            if (attrValue != null && attrValue.valueID == selectValId) {
                selectValName = attrValue.value
            }
        }
        val unitView = LayoutInflater.from(context).inflate(R.layout.item_product_measure_unit_view, null)
        val textView = unitView.findViewById<View>(R.id.tv_title) as TextView
        targetContent = unitView.findViewById<View>(R.id.tv_content) as TextView
        val imageView = unitView.findViewById<View>(R.id.iv_arrow) as ImageView

        textView.text = titleName(data.required, data.name)
        targetContent?.text = selectValName
        targetContent?.textSize = 14f
        imageView.visibility = View.VISIBLE

        unitView.setOnClickListener {
            targetPosition = element?.attrID
            // After an update, data.selectValue holds a single valueID rather than a pair list, so
            // the id is read from there.
            if (isChange) {
                data = productAttribute.data
                element = data.element[0]
                selectValId = data.selectValue as Long
            }
            // Keyed by attrID, which may be null. Every element of data gets its own list, but
            // only the first element's attrID is sent to the second screen.
            val secondAttrMap = mutableMapOf<Long?, MutableList<SecondAttr<AttributeValue>>>()
            data.element.forEach { element ->
                var secondAttrs = mutableListOf<SecondAttr<AttributeValue>>()
                element?.attrValues?.forEach { attrValue ->
                    var id = attrValue?.valueID
                    var name = attrValue?.value
                    var isShowHook = attrValue?.let {
                        // For example, with selectValId 7 only the value whose valueID is 7 gets
                        // isShowHook true, so the second screen shows it as chosen.
                        selectValId == it.valueID
                    } ?: false
                    secondAttrs.add(SecondAttr<AttributeValue>(id, name, attrValue, isShowHook))
                }
                secondAttrMap[element?.attrID] = secondAttrs
            }
            // only the address type (1) is supported here
            when (attributeType) {
                AttributeSession.RequestCodeForAddr -> {
                    AttributeSession.addressAttr = secondAttrMap
                }

                else -> {
                    throw IllegalArgumentException("非法参数")
                }
            }
            var intent = Intent(context, AttrSecondActivity::class.java)
            intent.putExtra("SecondAttrCode", element?.attrID)
            intent.putExtra("SecondAttrTitle", element?.name)
            intent.putExtra("SecondAttrType", attributeType)
            (context as Activity).startActivityForResult(intent, attributeType)
        }
        return unitView
    }

    override fun updateView() {
        var secondAttrMap: Map<Long?, MutableList<out SecondAttr<*>>>? = null
        when (attributeType) {
            AttributeSession.RequestCodeForAddr -> {
                secondAttrMap = AttributeSession.addressAttr
            }
            else -> {
                throw IllegalArgumentException("非法参数")
            }
        }

        val elements = productAttribute.data.element

        val secondAttr = secondAttrMap?.get(targetPosition)
        elements.forEach { element ->
            if (targetPosition == element?.attrID) {
                // Every hooked entry overwrites the text and the selectValue, so the last hooked
                // entry in list order is the one kept.
                secondAttr?.forEach { select ->
                    if (select.isShowHook) {
                        isChange = true
                        targetContent?.text = (select.t as AttributeValue).value
                        productAttribute.data.selectValue = (select.t as AttributeValue).valueID
                    }
                }
            }
        }
    }
}
