/*
 * Builds the product-attribute section of the form. Each element of the attribute data becomes one
 * row. Each row's choosable values are collected into a map keyed by attribute ID and published to
 * AttributeSession.secondAttr. Tapping a list-type row starts AttrSecondActivity for a result.
 * updateView then reads the ticked or typed value for the current row back from that shared map,
 * caches it per attribute and writes every cached value into the data's selectValue. generateView
 * must run before updateView or updateWhenFilterConditionChanged, because it sets up the adapter,
 * the title view and the row list they use.
 */
package com.zennelia.moudle.product.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductInputType
import com.zennelia.domain.model.getByType
import com.zennelia.domain.response.AttributeValue
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.OnItemAttrChangeListener
import com.zennelia.moudle.product.create.adapter.ProductAttr
import com.zennelia.moudle.product.create.adapter.ProductAttrAdapter
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.common.widget.DividerItemDecoration
import com.solriro.common.widget.WithoutScrollRecyclerView

/**
 *
 * 选择属性
 * */
class ProductAttributesHandler(
    context: Context,
    productAttribute: ProductAttribute
) :
    BaseProductAttributeHandler(context, productAttribute) {

    /**
     * Row last tapped or changed; updateView uses its ID to find that row's value list in the
     * session map.
     */
    private var currentProductAttr: ProductAttr? = null
    /**
     * Set only by a click, so only the click path refreshes a single adapter row at the end of
     * updateView.
     */
    private var currentPosition: Int? = null
    private val productAttrList = mutableListOf<ProductAttr>()
    private lateinit var mAdapter: ProductAttrAdapter
    /**
     * Shared value ID of the single synthetic entry given to text and number attributes;
     * updateView compares against it to tell typed input apart from listed values.
     */
    private val inputValueId = 0L

    private lateinit var recyclerView: WithoutScrollRecyclerView
    private val productSelectMap = mutableMapOf<Long?, AttributeValue?>()//key对应Att属性ID ,value:属性值value属性

    private lateinit var tvTitle: TextView
    override fun generateView(): View {
        // Attribute ID to the values offered for that attribute; it becomes the shared session map
        // once every element is processed.
        val secondAttrMap = mutableMapOf<Long?, MutableList<SecondAttr<*>>>()
        //在这里处理数据
        productAttribute.data.element.forEach {
            // A null element gets neither a row nor a value list.
            if (it == null) return@forEach
            var mValueName: String? = null
            var mAttrValueId: Long? = null
            //属性
            if (it.selectValue != null) {
                //用于单个属性里面的判断
                val selectValue = it.selectValue as List<Pair<Long?, Long?>>
                // Preselected entries are read as (attribute ID, value ID) pairs. A pair whose
                // first ID is this element's and whose second matches one of its values sets the
                // row text, the tick and the cache; for example, pair (7, 42) on element 7 with
                // value 42 named Red shows Red.
                selectValue.forEach { item ->
                    if (it.attrID == item.first) {
                        it.attrValues.forEach { value ->
                            if (item.second != null && value?.valueID == item.second) {
                                mValueName = value?.value
                                mAttrValueId = item.second
                                //进行缓存
                                    productSelectMap[value?.attributeID] = value
                            }
                        }
                    }
                }
            }
            val productAttr = ProductAttr(
                element = it,
                id = it.attrID,
                title = it.name,
                content = mValueName,
                isShowArrow = true,
                isRequired = it.required
            )
            productAttrList.add(productAttr)

            //处理数据
            val secondAttrList = mutableListOf<SecondAttr<*>>()
            //文本框、数字框这里没列表属性值，直接使用输入的内容即可，而输入内容则简单使用id给内容
            if (it.inputType.getByType() == ProductInputType.InputText || it.inputType.getByType() == ProductInputType.InputNumber) {

                // Its value text starts empty and is filled from the entry's title in updateView.
                val attributeValue = AttributeValue(
                    attributeID = it.attrID,
                    valueID = inputValueId,
                    attributeName = it.name,
                    value = ""
                )

                secondAttrList.add(
                    SecondAttr(
                        id = inputValueId,
                        title = "",
                        t = attributeValue,
                        isShowHook = false
                    )
                )
            } else {
                it.attrValues.forEach { item ->
                    val isShowHook = item?.valueID == mAttrValueId
                    val value = SecondAttr(
                        id = item?.valueID,
                        title = item?.value,
                        t = item,
                        isShowHook = isShowHook
                    )
                    secondAttrList.add(value)
                }
            }
            secondAttrMap[it.attrID] = secondAttrList
        }
        // Stored in the session so updateView can later read the value lists for the current row.
        AttributeSession.secondAttr = secondAttrMap

        mAdapter = ProductAttrAdapter(context, productAttrList, object : OnItemAttrChangeListener {
            override fun onItemAttrChange(item: ProductAttr, position: Int) {
                currentProductAttr = item
                // A null position means this path updates the cache and selectValue but skips the
                // single-row refresh.
                currentPosition = null
                updateView()
            }

            override fun onItemAttrClick(item: ProductAttr, position: Int) {
                currentProductAttr = item
                currentPosition = position
                // Only list-type rows open the second-level picker; text and number rows start
                // nothing here.
                if (item.element?.inputType.getByType() != ProductInputType.InputText && item.element?.inputType.getByType() != ProductInputType.InputNumber) {
                    val intent = Intent(context, AttrSecondActivity::class.java)
                        .apply {
                            putExtra("SecondAttrCode", item.id)
                            putExtra("SecondAttrTitle", item.title)
                            putExtra("SecondAttrType", AttributeSession.RequestCodeForAttr)
                        }
                    (context as Activity).startActivityForResult(intent, AttributeSession.RequestCodeForAttr)
                }
            }
        })
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.group_product_attrs_recyclerview, null)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvTitle.text = titleName(productAttribute.data.required, productAttribute.data.name)
        this.recyclerView = rootView.findViewById(R.id.recyclerView)
        this.recyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)

            addItemDecoration(
                DividerItemDecoration(
                    1,
                    1,
                    ContextCompat.getColor(context, R.color.colorCellLine)
                )
            )

            adapter = mAdapter
        }
        return rootView
    }

    override fun updateView() {
        val secondAttrMap = AttributeSession.secondAttr
        // If no row is current or its ID has no list, nothing is cached and selectValue is just
        // rewritten from the existing cache.
        val list = secondAttrMap?.get(currentProductAttr?.id)
        list?.forEach {
            // For listed values, the ticked entry becomes the row text and the cached value; if
            // several are ticked, the last one wins.
            if (it.id != inputValueId) {
                if (it.isShowHook) {
                    currentProductAttr?.content = it.title
                    val productAttrValue = it.t as AttributeValue
                    productSelectMap[currentProductAttr?.id] = productAttrValue
                }
            } else {
                currentProductAttr?.content = it.title
                //文本框、数字框更新value值
                val productAttrValue = it.t as AttributeValue
                // The input entry's title carries the typed text and is copied into its
                // AttributeValue; a null title throws here.
                productAttrValue.value=it.title!!
                productSelectMap[currentProductAttr?.id] = productAttrValue
            }
        }

        //更新value
        productAttribute.data.selectValue = productSelectMap.values.filterNotNull().toMutableList()

        // Refreshes only the tapped row, and only after a click has set the position.
        currentPosition?.let {
            mAdapter.notifyItemChanged(currentPosition!!)
        }
    }

    /**
     * Switches which rows are shown. True shows every row and marks the title required only when
     * no row is optional; false shows just the required rows under a required title.
     */
    fun updateWhenFilterConditionChanged(productTypeChanged: Boolean) {
        if (productTypeChanged) {
            //商品类型改变
            //判断是否全部为必填字段
            val requiredAttrs =
                productAttrList.filter { attr ->
                   !attr.isRequired
                }
            tvTitle.text = titleName(requiredAttrs.isEmpty(),productAttribute.data.name)
            mAdapter.setData(productAttrList)
            mAdapter.notifyDataSetChanged()
        } else {
            tvTitle.text = titleName(true,productAttribute.data.name)
            mAdapter.setData(productAttrList.filter { it.isRequired }.toMutableList())
            mAdapter.notifyDataSetChanged()
        }
    }
}
