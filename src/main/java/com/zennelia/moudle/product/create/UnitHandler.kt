/*
 * Shows one unit attribute row for a product and lets the user pick its value on a second screen.
 * generateView reads the current choice from productAttribute.data and displays its text. On tap,
 * it builds a map of hook-marked choices per element, stores it in AttributeSession.unitAttr and
 * starts AttrSecondActivity for a result. updateView runs after that screen returns: it reads the
 * hooked entry from the same map, stores its valueID in productAttribute.data.selectValue and
 * notifies CreateProductActivity, so the tap must come first.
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
import com.zennelia.domain.response.AttributeValue
import com.zennelia.domain.response.ElementItem
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession

class UnitHandler(context: Context, productAttribute: ProductAttribute) : BaseProductAttributeHandler(context, productAttribute) {
    private var targetContent: TextView? = null
    /**
     * attrID of the tapped element, set only by the tap handler; updateView uses it as the key
     * into AttributeSession.unitAttr.
     */
    private var targetPosition: Long? = null
    /**
     * Set once updateView has applied a choice, after which the tap handler takes selectId from
     * data.selectValue instead of the element's pair list.
     */
    private var isChange = false
    override fun generateView(): View {
        var attributeItem = productAttribute.data
        var elementItem = attributeItem.element[0]
        var selectId = -1L
        if (elementItem?.selectValue != null) {
            // The second member of the first pair is the chosen value ID; for example [(3, 42)]
            // gives selectId 42, and with no selection it stays -1.
            selectId = (elementItem.selectValue as List<Pair<Long, Long>>)[0].second
        }
        var content: String? = ""
        if (elementItem?.attrValues != null) {
            for (attrValue in elementItem.attrValues!!) {
                // If several values match selectId, the last one's text is shown; with no match
                // the row text stays empty.
                if (attrValue != null && attrValue.valueID != null && selectId == attrValue.valueID) {
                    content = attrValue.value
                }
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_unit_view, null)
        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        targetContent = view.findViewById<View>(R.id.tv_content_one) as TextView
        val ivArrow = view.findViewById<View>(R.id.iv_arrow_one) as ImageView
        val rlContent = view.findViewById<View>(R.id.rl_content_one) as RelativeLayout
        tvTitle.text = titleName(attributeItem.required, attributeItem.name)
        targetContent?.setText(content)
        targetContent?.textSize = 17f
        ivArrow.visibility = View.VISIBLE
        rlContent.setOnClickListener {
            // After a unit was chosen, read the current selection again
            if (isChange) {
                attributeItem = productAttribute.data
                elementItem = attributeItem.element[0]
                selectId = (attributeItem.selectValue) as Long
            }
            targetPosition = elementItem?.attrID
            val map = mutableMapOf<Long?, MutableList<SecondAttr<*>>>()
            for (item in attributeItem.element) {
                val items: MutableList<SecondAttr<*>> = ArrayList()
                val attrValues = item?.attrValues
                if (attrValues != null) {
                    for (attrValue in attrValues) {
                        // Each value becomes a row whose hook is on only when its valueID equals
                        // selectId.
                        items.add(SecondAttr(attrValue?.attributeID, attrValue?.value, attrValue, attrValue != null && attrValue.valueID != null && selectId == attrValue.valueID))
                    }
                }

                map[item?.attrID] = items
            }


            AttributeSession.unitAttr = map

            val intent = Intent(context, AttrSecondActivity::class.java)
            intent.putExtra("SecondAttrCode", elementItem?.attrID)
            intent.putExtra("SecondAttrTitle", elementItem?.name)
            intent.putExtra("SecondAttrType", AttributeSession.RequestCodeForUnit)
            (context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForUnit)
        }
        return view
    }

    override fun updateView() {
        val elements: List<ElementItem?>? = productAttribute.data.element
        val unitAttr = AttributeSession.unitAttr
        val unit = unitAttr?.get(targetPosition)
        if (elements != null) {
            for (item in elements) {
                // Only the tapped element's list is examined; a missing list leaves the view
                // unchanged.
                if (targetPosition == item?.attrID && unit != null) {
                    for (secondAttr in unit) {
                        // Every hooked entry writes the text and selectValue and calls
                        // updateWhenUnitChanged, so the last hooked one wins; the context must be
                        // a CreateProductActivity.
                        if (secondAttr.isShowHook) {
                            isChange = true
                            targetContent?.text = (secondAttr.t as AttributeValue).value
                            productAttribute.data.selectValue = (secondAttr.t as AttributeValue).valueID
                            (context as CreateProductActivity).updateWhenUnitChanged()
                        }
                    }
                }
            }
        }
    }
}
