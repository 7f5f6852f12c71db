/*
 * Gives a live search over a country/area list that arrives as a sticky RxBus event. onCreate
 * reads the TYPE extra, then sets up the toolbar and the list. Each text change filters
 * originCountries into findCountries and refreshes the adapter. Picking a row closes the screen
 * and posts the chosen CountryAreaBean on RxBus. TYPE decides whether rows show the area code.
 */
package net.zennelia.admin.module.account

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.common.gmbase.bean.CountryAreaBean
import com.solriro.zennelia.common.utils.DensityUtil
import com.jakewharton.rxbinding2.widget.RxTextView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.base.baseAdapter.BaseViewHolder
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.ClearEditText
import net.zennelia.admin.widget.StateButton
import net.zennelia.admin.widget.toolbar.DKToolbar

class CountrySearchActivity : MvpBaseActivity<CountrySearchPresent?>(),
    CountrySearchView, AdapterView.OnItemClickListener {

    @BindView(R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    @BindView(R.id.toolbar_rightButton)
    lateinit var toolBarRightButton: StateButton

    @BindView(R.id.et_search)
    lateinit var etSearch: ClearEditText

    @BindView(R.id.listView)
    lateinit var listView: ListView

    private lateinit var adapter: CountryAdapter
    /**
     * Holds the current matches, rebuilt by updateView; onItemClick indexes into it by row
     * position.
     */
    private var findCountries: MutableList<CountryAreaBean> = ArrayList()
    /**
     * Holds the full list from EVENT_COUNTRY_INFO; updateView only reads it.
     */
    private var originCountries: MutableList<CountryAreaBean> = ArrayList()
    /**
     * Defaults to CountrySelectActivity.CountryNumber when the intent has no TYPE extra.
     */
    private var type: Int = 0

    private fun initToolbar() {
        val drawable: Drawable? = ContextCompat.getDrawable(mContext,R.mipmap.search_icon_gray)

        // The bounds are left 10dp, top 0, right 25dp and bottom 15dp, which gives a 15dp square
        // icon set 10dp in from the start.
        drawable?.setBounds(
            DensityUtil.dip2px(mContext, 10f),
            0,
            DensityUtil.dip2px(mContext, 25f),
            DensityUtil.dip2px(mContext, 15f)
        )

        etSearch.hint = getString(R.string.Search)
        etSearch.setCompoundDrawables(drawable, null, null, null)
        etSearch.requestFocus()
        toolBarRightButton.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    private fun initView() {
        listView.onItemClickListener = this
        findCountries.clear()
        adapter = CountryAdapter(findCountries, mContext, R.layout.item_country, type)
        listView.adapter = adapter
        subscriptions.add(
            RxTextView.afterTextChangeEvents(etSearch).subscribe { textViewAfterTextChangeEvent ->
                if (!TextUtils.isEmpty(textViewAfterTextChangeEvent.editable())) {
                    textViewAfterTextChangeEvent.editable()?.let { it ->
                        updateView(it)
                    }
                } else {
                    if (listView.visibility != View.GONE)
                        listView.visibility = View.GONE
                }
            }
        )
    }

    private fun updateView(editable: Editable) {
        findCountries.clear()
        val string = editable.toString()
        // Input that isNumeric accepts is matched against area codes, and any other input against
        // names, both as case-insensitive substrings. For example, "86" matches codes 86 and 886.
        val numeric: Boolean = ZenneliaUtil.isNumeric(string)
        for (bean in originCountries) {
            if (numeric) {
                if (bean.area_code.contains(string, true)) {
                    findCountries.add(bean)
                }
            } else {
                if (bean.name.contains(string, true)) {
                    findCountries.add(bean)
                }
            }
        }
        // With no match, the list is hidden and the adapter is left as it was.
        if (findCountries.size == 0) {
            listView.visibility = View.GONE
        } else {
            listView.visibility = View.VISIBLE
            adapter.update(findCountries)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TYPE is read before initView, which gives it to the adapter.
        type = intent.getIntExtra("TYPE", CountrySelectActivity.CountryNumber)
        receiveEvent()
        initToolbar()
        initView()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The position matches findCountries because updateView rebuilds that list and the adapter
        // together.
        finish()
        RxBus.getDefault().post(BaseEvent(Event.EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT, findCountries[position]))
    }

    override fun onReceiveStickyEvent(code: Int, event: BaseEventSticky<*>) {
        if (code == Event.EVENT_COUNTRY_INFO) {
            originCountries.clear()
            // This replaces the list rather than adding to it, so a repeated EVENT_COUNTRY_INFO
            // keeps only the latest list.
            originCountries.addAll(event.data as MutableList<CountryAreaBean>)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_country_search
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.item_title)
        lateinit var itemTitle: TextView

        @BindView(R.id.item_area_code)
        lateinit var itemAreaCode: TextView

        @BindView(R.id.item_content)
        lateinit var itemContent: LinearLayout
    }

    /**
     * The type value is fixed at construction and decides whether the area-code view shows on each
     * row.
     */
    class CountryAdapter(
        list: MutableList<CountryAreaBean>,
        context: Context,
        layoutRes: Int,
        var type: Int
    ) : MBaseAdapter<CountryAreaBean, ViewHolder>(
        list,
        context,
        layoutRes
    ) {
        fun update(listCountry: MutableList<CountryAreaBean>) {
            list = listCountry
            notifyDataSetChanged()
        }

        override fun getHolder(convertView: View, position: Int): ViewHolder {
            return ViewHolder(convertView)
        }

        override fun getItemView(viewHolder: ViewHolder, item: CountryAreaBean) {
            if (type == CountrySelectActivity.CountryNumber) {
                viewHolder.itemAreaCode.visibility = View.VISIBLE
            } else {
                viewHolder.itemAreaCode.visibility = View.GONE
            }
            // The code text is always set, for example "+44", even when the view is hidden.
            viewHolder.itemAreaCode.text = "+" + item.area_code
            viewHolder.itemTitle.text = item.name
        }
    }
}
