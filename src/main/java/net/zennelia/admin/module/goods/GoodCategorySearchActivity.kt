/*
 * Lets the user search for and pick one value of a product attribute, with the data source chosen
 * by the "type" extra. Types 7, 8, 9, 10 and 19 load `DataManager` categories by key. Type 5 reads
 * plugin 109's settings array and type 6 reads plugin 110's. Every source is turned into Color
 * items in `list`, the entry matching `chooseId` is flagged as selected, and the list is passed to
 * `onGetDataSuccess`. A click stores the choice as JSON under `CATEGORY` in the result. For the
 * material type (6) there is also a toolbar button that opens a web page, and the list is reloaded
 * in `onResume` once the plugin task succeeds.
 */
package net.zennelia.admin.module.goods

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchListener
import com.solriro.zennelia.common.utils.DensityUtil
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.flutter.methodHander.TaskListener
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.CatInfoBean
import net.zennelia.lib.core.bean.Color

class GoodCategorySearchActivity : SearchActivity<Color>() {

    var list: MutableList<Color> = mutableListOf()
    var title: String = ""
    /**
     * It defaults to 6, so a caller that sends no "type" gets the material list.
     */
    var type = 6
    var chooseId: String = ""
    var isMaterial = false
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        type = intent.getIntExtra("type", 6)
        chooseId = (intent.getStringExtra("product.cat.id") as String?).toString()
        title = intent.getStringExtra("title").toString()
        // `initRightView` and `onResume` both read this flag instead of checking `type` again.
        isMaterial = type == 6
    }

    @SuppressLint("ResourceType")
    override fun getConfig(): SearchConfig<*> {
        return SearchConfig.Builder<Color>().setLayoutId(R.layout.item_material_choose)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(title)
                .setSearchDetailItemFinish(true)
                .setSearchItemFinish(true)
                .showSideBar(true)
                .canRefresh(true)
                .canLoadMore(false)
                .setToolBarRightView(initRightView())
                .setShowLableFirstLetter(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(R.color.gray_nav_bar)
                .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
                .setListener(object : SearchListener<Color> {
                    override fun setItemView(view: View?, model: Color?, pageIndex: Int,
                                             searchWord: String, isSearch: Boolean, adapter: BaseAdapter) {
                        view?.let { itemView ->
                            model?.let { item ->
                                val tvName: TextView = itemView.findViewById(R.id.tv_name)
                                val ivRight: ImageView = itemView.findViewById(R.id.iv_right)
                                tvName.text = if (TextUtils.isEmpty(item.name)) "" else item.name
                                // A selected item shows the right-hand icon and dark blue text,
                                // while the others keep the icon space invisible and use black
                                // text.
                                ivRight.visibility = if (item.isSelectedItem()) View.VISIBLE else View.INVISIBLE
                                tvName.setTextColor(ContextCompat.getColor(mContext, if (item.isSelectedItem()) R.color.primaryBlueDark else R.color.black))

                            }
                        }
                    }

                    override fun checkedUniqueness(data: Color): String {
                        // The name serves as both the uniqueness key and the sort key, so the `!!`
                        // throws for any item whose name is null.
                        return data.name!!
                    }

                    override fun sortBy(data: Color): String {
                        return data.name!!
                    }

                    override fun onItemClick(data: Color, isSearch: Boolean, pageIndex: Int) {
                        val cat = CatInfoBean()
                        // Clicking the item that is already selected sends an empty CatInfoBean,
                        // which lets the user clear the current choice. Any other click sends that
                        // item's id and name.
                        if (!data.isSelectedItem()) {
                            cat.id = data.id.toString()
                            cat.name = data.name
                        }
                        // The extras are added to the activity's own launch intent, which is then
                        // returned as the result together with the current type.
                        val intent = this@GoodCategorySearchActivity.intent.putExtra(CATEGORY, GsonUtils.getInstance().beanToJson(cat))
                        intent.putExtra("type", type)
                        setResult(RESULT_OK, intent)
                    }
                }).build()
    }

    override fun getData(pageIndex: Int) {
        getCategoryData()
    }

    private fun getCategoryData() {
        // The list is emptied first because this method runs from `onCreate`, `getData` and the
        // `onResume` task. An unlisted type leaves it empty, and the screen then receives an empty
        // list.
        list.clear()
        when (type) {
            7 -> {
                getCategory("category")
            }
            8 -> {
                getCategory("brand")
            }
            9 -> {
                getCategory("year")
            }
            10 -> {
                getCategory("season")
            }
            19 -> {
                getCategory("m_category")
            }
            5 -> {
                getPackingRatio()
            }
            6 -> {
                getMaterial()
            }
        }
        onGetDataSuccess(list, true)
    }

    private fun getCategory(type: String?) {
        // Entries with id 0 or -1 are removed through the iterator, which alters the list that
        // `getCategories` returned. Only one of the two checks can match for any given entry.
        var categories = DataManager.getInstance().getCategories(type)
        val iterator = categories.listIterator()
        while (iterator.hasNext()) {
            val category = iterator.next()
            if (category.id == 0L) {
                iterator.remove()
            }
            if (category.id == -1L) {
                iterator.remove()
            }
        }
        categories.forEach {
            it?.let {
                val color: Color = Color(it.id, it.name)
                // For categories, the selection is matched by comparing the category id, as a
                // string, with `chooseId`.
                if (!TextUtils.isEmpty(chooseId) && chooseId == color.id.toString()) {
                    color.setSelectedItem(true)
                }
                list.add(color)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isMaterial) {
            // reload the list once the plugin settings are refreshed
            FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskByKey("plugin_array", object : TaskListener {
                override fun onTaskProgressing() {
                }

                override fun onTaskSuccess() {
                    getCategoryData()
                }

                override fun onTaskFailed() {
                }
            })
        }
    }

    private fun initRightView(): View? {
        return if (isMaterial) {
            val padding = DensityUtil.dip2px(this, 10f)
            val textView = TextView(this)
            ViewGroup.LayoutParams(
                    DensityUtil.dip2px(this, 50f),
                    -1)
            textView.text = getString(R.string.Login_Apply_Modify)
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            textView.textSize = 16F
            textView.setPadding(padding, padding, padding, padding)
            textView.gravity = Gravity.CENTER
            textView.setOnClickListener {
                // The URL has the form `<materialUrl>?key=<userKey>`, and it opens in
                // `NWebActivity` under the goods-material title.
                val url = String.format("%s?key=%s", DataManager.getInstance().materialUrl, DataManager.getInstance().userKey)
                startActivity(NWebActivity.viewUrl(mContext, getString(R.string.goods_material), url))
            }
            return textView
        } else {
            null
        }

    }

    private fun getMaterial() {
        val plugin = DataManager.getInstance().getPlugin(110)
        plugin?.let {
            // The ids here are just array positions, so a setting of ["A","B"] yields Color(0,"A")
            // and Color(1,"B"). For that reason the selection is matched against the name instead.
            val jsonArray = it.setting.asJsonArray
            jsonArray.forEachIndexed { index, element ->
                val color: Color = Color(index.toLong(), element.asString)
                if (!TextUtils.isEmpty(chooseId) && chooseId == color.name) {
                    color.setSelectedItem(true)
                }
                list.add(color)
            }
        }
    }

    /**
     * Right-title clicks are deliberately ignored, because the right view handles its own clicks.
     */
    override fun rightTitleClick() = Unit

    private fun getPackingRatio() {
        val plugin = DataManager.getInstance().getPlugin(109)
        plugin?.let {
            // This works like `getMaterial` but reads plugin 109, again using array positions as
            // ids and matching the selection by name.
            val jsonArray = it.setting.asJsonArray
            jsonArray.forEachIndexed { index, element ->
                val color: Color = Color(index.toLong(), element.asString)
                if (!TextUtils.isEmpty(chooseId) && chooseId == color.name) {
                    color.setSelectedItem(true)
                }
                list.add(color)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is built as soon as the activity is created, without waiting for the base class
        // to request a page.
        getCategoryData()
    }

    companion object {
        /**
         * This is the result-extra key that holds the chosen CatInfoBean as JSON.
         */
        const val CATEGORY = "category"
    }

}
