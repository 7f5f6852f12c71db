/*
 * Shows a paged two-column grid of templates for the current goods source, lets the user pick one,
 * and saves that choice. onActivityCreate wires the views, toolbar clicks, grid spacing, adapter
 * and refresh container, then starts a refresh. Refresh and load-more call loadData, which asks
 * the presenter for one page; onGoodsDetailTemplateResult merges the page into list and marks the
 * selected item again. Confirming sends the adapter's templateId to the presenter.
 * saveGoodsTemplateResult then either reports through templateSelectListener or returns a result
 * to the caller, depending on entryType. A REQUEST_CODE_PREVIEW_SELECT result in onActivityResult
 * ends the screen in the same two ways.
 */
package com.zennelia.moudle.template

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennelia.ProductManager
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.TemplateType
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateResult
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.moudle.product.R
import com.zennelia.moudle.template.adapter.OnSelectedListener
import com.zennelia.moudle.template.adapter.TemplateSelectAdapter
import com.solriro.common.refreshLayout.OnRefreshListenerAdapter
import com.solriro.common.refreshLayout.RefreshContainer
import com.solriro.common.refreshLayout.RefreshLayout
import com.solriro.common.widget.StateButton
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.DensityUtil

class TemplateSelectActivity : MvpBaseActivity<TemplateSelectPresenter>(), TemplateSelectPresenter.TemplateSelectView {
  override fun pullUpToRefresh() {}

  /**
   * Stops both the refresh and the load-more indicators, so the one that started the request is
   * stopped whichever it was.
   */
  override fun endPullUpToRefresh() {
    product_refresh_container.finishRefreshing()
    product_refresh_container.finishLoadmore()
  }

  lateinit var toolbar_cancel: StateButton
  lateinit var toolbar_right_btn: StateButton
  lateinit var recyclerView: RecyclerView
  /**
   * Zero means the intent carried no entry type, and onActivityCreate returns early in that case.
   */
  var entryType: Int = 0
  lateinit var templateSelectAdapter: TemplateSelectAdapter
  lateinit var product_refresh_container: RefreshContainer

  companion object {
    const val TEMPLATE_ID = "template_id"
    const val ENTRY_TYPE = "entry_type"
    @JvmStatic
    val REQUEST_CODE_PREVIEW_SELECT = 2
  }

  /**
   * This list is handed to the adapter. onGoodsDetailTemplateResult changes it in place and then
   * calls notifyDataSetChanged.
   */
  val list: MutableList<TemplateResult> = mutableListOf()
  /**
   * Starts as true and stays true when a response is null, so load-more does nothing until a page
   * reports that more pages exist.
   */
  var isLast = true

  override fun getLayoutId(): Int {
    return R.layout.product_activity_template_select
  }


  /**
   * Maps a TemplateType code to the value string sent as imageVersion. Any other code throws, and
   * that includes the 0 used when config or goodsFrom is null.
   */
  private fun getTemplate(type: Int): String {
    return when (type) {
      TemplateType.Standard.code -> TemplateType.Standard.value
      TemplateType.Beautifully.code -> TemplateType.Beautifully.value
      else -> throw RuntimeException("Type is not correct. type is $type")
    }
  }

  override fun onActivityCreate(savedInstanceState: Bundle?) {
    super.onActivityCreate(savedInstanceState)
    toolbar_cancel = findViewById(R.id.toolbar_cancel)
    toolbar_right_btn = findViewById(R.id.toolbar_right_btn)
    recyclerView = findViewById(R.id.recyclerView)
    product_refresh_container = findViewById(R.id.product_refresh_container)
    entryType = intent.getIntExtra(ENTRY_TYPE, 0)
    // On this early return no click handlers, adapter or refresh listener are set, so
    // templateSelectAdapter stays uninitialized.
    if (entryType == 0) {
      return
    }
    val templateSelectEntryType = TemplateSelectActivityKt.getTemplateSelectEntryType(entryType)

    // In the preview entry the toolbar buttons show icon backgrounds instead of text.
    if (templateSelectEntryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT) {
      toolbar_cancel.text = ""
      toolbar_right_btn.text = ""
      toolbar_cancel.setBackgroundResource(R.drawable.product_shape_ic_cancel)
      toolbar_right_btn.setBackgroundResource(R.drawable.product_shape_ic_right)
    }

    toolbar_cancel.rxClick {
      // Only the category-select entry reports a cancel to the listener, as (false, null).
      if (templateSelectEntryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT) {
        ProductManager.config?.templateSelectListener?.actionState(false, null)
      }
      finish()
    }

    toolbar_right_btn.rxClick {
      // Does nothing when no template id is held. The button is also disabled whenever nothing is
      // selected.
      if (TextUtils.isEmpty(templateSelectAdapter.templateId)) return@rxClick
      mPresenter.saveGoodsTemplate(
        templateSelectAdapter.templateId ?: "",
        getTemplate(ProductManager.config?.goodsFrom ?: 0)
      )
    }

    recyclerView.layoutManager = GridLayoutManager(mContext, 2)
    // Two-column grid spacing: wider outer margins, narrower gap between columns
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      var dp20 = DensityUtil.dip2px(mContext, 20f)
      var dp10 = DensityUtil.dip2px(mContext, 10f)
      var dp5 = DensityUtil.dip2px(mContext, 5f)
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        // Example offsets: position 0 gets left 20dp, top 20dp, right 5dp and bottom 5dp, and
        // position 1 mirrors it. Later even positions such as 4 are the left column (20, 0, 5, 5),
        // and odd ones such as 3 are the right column (5, 0, 20, 5). The gap between columns is
        // 5+5=10dp, rows are 5dp apart, and only the first row gets a top margin.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.set(dp20, dp20, dp5, dp5)
        } else if (parent.getChildAdapterPosition(view) == 1) {
          outRect.set(dp5, dp20, dp20, dp5)
        } else if (parent.getChildAdapterPosition(view) % 2 == 0) {
          outRect.set(dp20, 0, dp5, dp5)
        } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
          outRect.set(dp5, 0, dp20, dp5)
        }
      }
    })

    // The adapter starts with the template id from the intent, and its callback enables the
    // confirm button only while an item is selected.
    templateSelectAdapter = TemplateSelectAdapter(
      mContext, list, intent.getStringExtra(TEMPLATE_ID),
      entryType, object : OnSelectedListener {
        override fun onSelected(selected: Boolean) {
          toolbar_right_btn.isEnabled = selected
        }
      })
    recyclerView.adapter = templateSelectAdapter

    product_refresh_container.setRefreshStyle(RefreshContainer.STYLE_COMMON)
    product_refresh_container.setOnRefreshListener(object : OnRefreshListenerAdapter() {
      override fun onRefresh(layout: RefreshLayout?) {
        // A refresh resets the page index before loading, so the result handler sees the first
        // page and replaces list.
        product_refresh_container.refreshConfig.resetPagerIndex()
        loadData()
      }

      override fun onLoadMore(layout: RefreshLayout?) {
        // Load-more moves to the next page only while the last response said more pages exist.
        // Otherwise it closes the indicator straight away.
        if (!isLast) {
          product_refresh_container.refreshConfig.incrementAndGetPagerIndex()
          loadData()
        } else {
          product_refresh_container.finishLoadmore()
        }
      }
    })
    product_refresh_container.startRefresh()
  }

  private fun loadData() {
    // The page index and page size go to the presenter as strings.
    mPresenter.getGoodsDetailTemplate(
      getTemplate(ProductManager.config?.goodsFrom ?: 0),
      product_refresh_container.refreshConfig.pagerIndex.toString(),
      product_refresh_container.refreshConfig.pagerSize.toString()
    )
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE_PREVIEW_SELECT && resultCode == Activity.RESULT_OK) {
      // For category select, it reports and closes only when the returned data carries a template
      // id; otherwise the screen stays open.
      if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
        val templateId: String? = data?.getStringExtra(TEMPLATE_ID)
        if (templateId != null) {
          ProductManager.config?.templateSelectListener?.actionState(true, templateId)
          finish()
        }
      } else if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
        // For preview, the returned data is passed back to the caller unchanged.
        setResult(Activity.RESULT_OK, data)
        finish()
      }
    }
  }

  override fun onGoodsDetailTemplateResult(response: TemplateSelectResponse?) {
    isLast = response?.isLast() ?: true
    // Page 1 replaces the contents and later pages append. For example, a refresh resets to 1 and
    // clears list, and a load-more moves to 2 and adds to it.
    if (product_refresh_container.refreshConfig.pagerIndex == 1) {
      list.clear()
    }
    list.addAll(response?.list ?: mutableListOf())
    var selected = false
    // Every loaded item is marked again, so the confirm button is enabled only if the adapter's id
    // appears among the loaded pages.
    for (result in list) {
      if (templateSelectAdapter.templateId == result.id) {
        result.selected = true
        selected = true
      } else {
        result.selected = false
      }
    }
    toolbar_right_btn.isEnabled = selected
    templateSelectAdapter.notifyDataSetChanged()
  }

  override fun saveGoodsTemplateResult(response: BaseResponse<Any>?) {
    // The response is not read. Entry types other than these two neither report nor finish.
    if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
      ProductManager.config?.templateSelectListener?.actionState(
        true,
        templateSelectAdapter.templateId
      )
      finish()
    } else if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
      // The view_url extra is put on this activity's own launching intent, which is then returned
      // as the result.
      setResult(
        Activity.RESULT_OK,
        intent.putExtra("view_url", templateSelectAdapter.previewImageUrl)
      )
      finish()
    }
  }
}
