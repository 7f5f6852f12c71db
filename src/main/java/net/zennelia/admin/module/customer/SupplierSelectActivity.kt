/*
 * Lets the user pick one supplier from a searchable, alphabetically sorted list and sends the
 * choice back to the caller. onCreate reads the already-chosen id from the launching intent.
 * getConfig builds the list config, whose listener draws each row, marks the chosen one and
 * handles clicks. getData loads every supplier in one request and passes them to the base
 * activity.
 */
package net.zennelia.admin.module.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchDataManager
import com.solriro.common.letterSearch.comment.SearchListener
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnNoPresentCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.CustomerListResponse

class SupplierSelectActivity : SearchActivity<CustomerInfoBean>() {


  companion object {
    /**
     * Sentinel for "nothing preselected"; both id checks test it first, so with no preselection no
     * row is ever marked.
     */
    const val EMPTY_ID = -1314L
  }

  private var selectId = EMPTY_ID

  private fun initHeadView(): View? {
    // The foreign app type gets no header, so null is passed to setHeadView.
    if (AppTypeUtils.isForeign()) {
      return null
    }
    val view = View.inflate(mContext, R.layout.layout_down_up_stream, null)
    view.findViewById<LinearLayout>(R.id.layout_to_scan).setOnClickListener {
    }
    return view
  }

  @SuppressLint("ResourceType")
  private fun initSearchConfig() {
    val config = SearchConfig.Builder<CustomerInfoBean>()
      .setLayoutId(R.layout.item_supplier_select)
      .setHeadView(initHeadView())
      .showSearchView(true)
      .setSearchHint(getString(R.string.Search))
      .setTitle(getString(R.string.select_supplier))
      .setSearchItemFinish(true)
      .setSearchDetailItemFinish(true)
      .showSideBar(true)
      .canRefresh(false)
      .canLoadMore(false)
      .setShowLableFirstLetter(true)
      .setSearchViewBackground(R.color.white)
      .setToolbarTitleTextColor(R.color.white)
      .setToolbarBackgroundColor(R.color.gray_nav_bar)
      .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
      .setListener(object : SearchListener<CustomerInfoBean> {
        // The uniqueness key is the id, not the name, so two suppliers with the same name count as
        // distinct.
        override fun checkedUniqueness(customer: CustomerInfoBean): String {
          return customer.id.toString()
        }

        override fun setItemView(convertView: View?, bean: CustomerInfoBean?, position: Int, mFilter: String, flag: Boolean, adapter: BaseAdapter) {
          if (convertView != null && bean != null) {
            val nameView = convertView.findViewById<TextView>(R.id.tv_color_name)
            val iconView = convertView.findViewById<ImageView>(R.id.iv_color_right)
            nameView.text = bean.name
            // A row is marked only when a preselection exists and its id matches: with selectId
            // 42, only the supplier with id 42 shows the check icon.
            val selected = selectId != EMPTY_ID && bean.id == selectId
            nameView.isSelected = selected
            iconView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
          }
        }

        override fun sortBy(customer: CustomerInfoBean): String {
          // The name is the sort key; !! throws if a supplier has no name.
          return customer.name!!
        }

        override fun onItemClick(t: CustomerInfoBean, flag: Boolean, position: Int) {
          // Clicking the supplier that is already chosen returns RESULT_OK with no data, so no new
          // id is sent back.
          if (selectId != EMPTY_ID && t.id == selectId) {
            setResult(Activity.RESULT_OK)
            return
          }
          // These overwrite the customer_id extra the caller passed in, and the same intent is
          // then returned as the result data.
          intent.putExtra("customer_id", t.id)
          intent.putExtra("customer_name", t.name)
          setResult(Activity.RESULT_OK, intent)
        }
      }).build()
    SearchDataManager.getInstance().setConfig(config)
  }

  override fun getConfig(): SearchConfig<*> {
    // The config is rebuilt on each call, stored in the shared SearchDataManager, then read back
    // from it.
    initSearchConfig()
    return SearchDataManager.getInstance().config
  }

  override fun getData(pageIndex: Int) {
    // This always asks for page 1 with page_num 10000, so all suppliers arrive in one response;
    // pageIndex only tells onGetDataSuccess whether this counts as the first page.
    val params = ParamsBuilder()
      .put("isasc", "0")
      .put("type", "2")
      .put("page", "1")
      .put("page_num", "10000")
      .build()
    val callback = object : OnNoPresentCallback<CustomerListResponse>() {
      override fun onFinish() {
        // Refresh is switched off again once the request finishes.
        canRefresh(false)
      }

      override fun onResponse(result: CustomerListResponse) {
        onGetDataSuccess(result.list, pageIndex == 1)
      }
    }
    Zennelia.getInstance().customer()
      .filter(params)
      .compose(RxUtils.applySchedulers())
      .subscribe(callback)
    addDisposable(callback.disposable)
  }

    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    selectId = intent.getLongExtra("customer_id", EMPTY_ID)
  }

  override fun rightTitleClick() {

  }


}
