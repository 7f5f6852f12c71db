/*
 * Builds the editor for the price-range attribute. It inflates a layout with a title and a
 * non-scrolling list, then fills the list with a header row and the attribute's saved ranges, or
 * one blank range if none are saved. The list is bound through AttrRangeAdapter. generateView must
 * run before updateView, because updateView uses the adapter that generateView creates.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.PriceRangeValue
import com.zennelia.domain.response.PriceRangeWrapper
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.AttrRangeAdapter
import com.solriro.common.widget.DividerItemDecoration
import com.solriro.common.widget.WithoutScrollRecyclerView

class PriceRangeHandler(context: Context, productAttribute: ProductAttribute) :
  BaseProductAttributeHandler(context, productAttribute) {
  private lateinit var mAdapter: AttrRangeAdapter
  override fun generateView(): View {
    val data = productAttribute.data
    val rootView =
      LayoutInflater.from(context)
        .inflate(R.layout.item_common_attr_range_recyclerview, null)
    val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    // titleName adds a colored required marker to the name only when data.required is true.
    tvTitle.text = titleName(data.required, data.name)
    val recyclerView: WithoutScrollRecyclerView = rootView.findViewById(R.id.recyclerView)
    val list: MutableList<PriceRangeWrapper> = ArrayList()
    // Header row
    list.add(
      PriceRangeWrapper(
        true,
        PriceRangeValue("操作", "预览", "购买数量", "产品单价")
      )
    )
    // selectValue is cast to List<PriceRangeValue> without a check. Two saved ranges give three
    // rows in total, counting the header. A null or empty value gives the header plus one empty
    // PriceRangeValue, so there is always a row to edit.
    if (data.selectValue != null && (data.selectValue as List<PriceRangeValue>).isNotEmpty()) {
      for (value in data.selectValue as List<PriceRangeValue>) {
        list.add(PriceRangeWrapper(false, value))
      }
    }else{
      list.add(PriceRangeWrapper(false, PriceRangeValue()))
    }
    // The cast throws ClassCastException unless this handler was built with a
    // CreateProductActivity as its context.
    mAdapter = AttrRangeAdapter(context as CreateProductActivity,list, data)
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    val color: Int = ContextCompat.getColor(recyclerView.context, R.color.colorCellLine)
    recyclerView.addItemDecoration(
      DividerItemDecoration(
        1,
        1,
        color
      )
    )
    recyclerView.adapter = mAdapter
    // Every animation duration is set to zero, so adding, removing or changing rows redraws at
    // once with no transition.
    val itemAnimator = DefaultItemAnimator()
    itemAnimator.addDuration = 0
    itemAnimator.removeDuration = 0
    itemAnimator.changeDuration = 0
    itemAnimator.moveDuration = 0
    recyclerView.itemAnimator = itemAnimator
    return rootView
  }

  /**
   * Calling this before generateView throws UninitializedPropertyAccessException, because mAdapter
   * is lateinit. notifyDataSetChanged then rebinds every row.
   */
  override fun updateView() {
    mAdapter.updateDetail()
    mAdapter.notifyDataSetChanged()
  }
}
