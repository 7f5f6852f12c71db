/*
 * A multi-select size picker built on the shared letter-search list screen. It loads sizes from
 * the server, pre-marks those whose names appear in a name list received as a sticky event, and
 * lets the user toggle selection, add new sizes, or switch to an edit mode that shows delete
 * handles. onCreate stores the search config in the SearchDataManager singleton before
 * super.onCreate, and getConfig reads it back from there. selectedTime records selection order; on
 * back, the selected sizes are sorted by it and their names rebuilt into selectSizeList. isEdit
 * and relativeLayout are shared by the toolbar view, the row binder and back handling.
 */
package net.zennelia.admin.module.setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchDataManager
import com.solriro.common.letterSearch.comment.SearchListener
import com.solriro.common.letterSearch.comment.SortModel

import io.reactivex.disposables.Disposable

import java.util.Locale

import net.zennelia.admin.R
import net.zennelia.admin.base.callback.BaseRequestCallback
import net.zennelia.admin.base.callback.OnNoPresentCallback
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.SystemUtils
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.Size
import net.zennelia.lib.core.bean.SizeAddResponse
import net.zennelia.lib.core.bean.SizeListResponse

class SizeAddSearchActivity : SearchActivity<Size>() {
    /**
     * Names of the selected sizes. The sticky event in onCreate replaces this list, getData reads
     * it to pre-select rows, and onBackPressed clears and rebuilds it.
     */
    var selectSizeList: MutableList<String> = mutableListOf()

    /**
     * Assigned in initRightView, which runs from initSearchConfig, so it exists before showEdit is
     * reached. Child 0 is the edit text and child 1 is the add icon.
     */
    lateinit var relativeLayout: RelativeLayout

    /**
     * While true, row taps do not toggle selection, delete handles and the add icon are shown, and
     * back only leaves edit mode.
     */
    var isEdit = false

    /**
     * On success the new size is added already selected. Its negative timestamp places it after
     * every pre-selected name when onBackPressed orders the result.
     */
    private fun addSize(name: String) {
        val addSizeCallback = object : OnNoPresentCallback<SizeAddResponse>() {
            override fun onFinish() {
                hideProgress()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                showProgress(false)
            }

            override fun onResponse(response: SizeAddResponse) {
                val size = Size(name, response.id, selected = true, selectedTime = System.currentTimeMillis() * -1)
                addOrUpdateItem(size)
            }

        }
        Zennelia.getInstance().other().addSize(ParamsBuilder()
            .put("name", name)
            .build())
            .compose(RxUtils.applySchedulers())
            .subscribe(addSizeCallback)

        // The subscription is registered with addDisposable, as in deleteSize and getData.
        addDisposable(addSizeCallback.disposable)
    }

    /**
     * 删除尺码
     */
    private fun deleteSize(backId: Long) {
        val callBack = object : OnNoPresentCallback<Response>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onResponse(response: Response) {
            }

            override fun onFinish() {
            }
        }

        Zennelia.getInstance().other().deleteSize(
            ParamsBuilder().put("ids", GsonUtils.getInstance().beanToJson(arrayOf("$backId")))
            .build()
        )
            .compose(RxUtils.applySchedulers())
            .subscribe(callBack)
        addDisposable(callBack.disposable)
    }

    /**
     * Returns false as soon as any loaded Size has the same name ignoring case, and true for an
     * empty list. If "M" exists, typing "m" is rejected even though addSize would send it
     * uppercased.
     */
    private fun checkName(name: String): Boolean {
        for (sortModel in sourceData) {
            val item = sortModel.data
            if (item !is Size) {
                continue
            }
            if (item.name.equals(name, ignoreCase = true)) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the row layout, multi-select mode and toolbar, and creates the right-hand toolbar
     * view through initRightView. It must run before super.onCreate so that getConfig finds the
     * config.
     */
    private fun initSearchConfig() {
        val searchConfig = SearchConfig.Builder<Size>()
            .setLayoutId(R.layout.item_color_add)
            .showSearchView(true)
            .setSearchHint(getString(R.string.Search))
            .setTitle(getString(R.string.Option_selectSize))
            .setSearchItemFinish(false)
            .setSearchDetailItemFinish(false)
            .showSideBar(true)
            .canRefresh(false)
            .canLoadMore(false)
            .setToolBarRightView(initRightView())
            .setShowLableFirstLetter(true)
            .setMultiSelectMode(true)
            .setSearchViewBackground(R.color.white)
            .setToolbarTitleTextColor(R.color.white)
            .setToolbarBackgroundColor(R.color.gray_nav_bar)
            .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
            .setListener(object : SearchListener<Size> {
                // The name is the key the list sorts by.
                override fun sortBy(t: Size): String {
                    return t.name
                }

                // The id is the identity key, so two sizes with the same name but different ids
                // count as separate entries.
                override fun checkedUniqueness(t: Size): String {
                    return t.id.toString()
                }

                // Selection is handled by the row click listener set in setItemView, not here.
                override fun onItemClick(t: Size, isMultiSelectModel: Boolean, position: Int) {

                }

                override fun setItemView(
                    itemView: View?,
                    item: Size?,
                    position: Int,
                    currentLableName: String,
                    multiSelectModle: Boolean,
                    adapter: BaseAdapter
                ) {
                    if (itemView != null && item != null) {
                        val name: TextView = itemView.findViewById(R.id.tv_color_name)
                        val right: ImageView = itemView.findViewById(R.id.iv_color_right)
                        val deleteHandle: ImageView = itemView.findViewById(R.id.delete_handle)
                        // The listener is set again on every bind. It flips the row, icon, name
                        // and model flags together. A new selection is stamped with the negated
                        // current time, and deselecting resets the stamp to 0.
                        itemView.setOnClickListener { view ->
                            if (!isEdit) {
                                val selected = !view.isSelected
                                right.isSelected = selected
                                name.isSelected = selected
                                item.selected = selected
                                view.isSelected = selected
                                if (selected) {
                                    item.selectedTime = System.currentTimeMillis() * -1
                                } else {
                                    item.selectedTime = 0
                                }
                            }
                        }
                        // A size whose num is above 0 cannot be deleted and only gets the warning
                        // dialog. Otherwise the size is deleted on the server, and the entry at
                        // the bound position is removed from sourceData before the list is
                        // refreshed.
                        deleteHandle.setOnClickListener {
                            val num = item.num
                            if (num > 0) {
                                showDeleteDialog()
                                return@setOnClickListener
                            }
                            deleteSize(item.id)
                            sourceData.removeAt(position)
                            sectionAdapter?.notifyDataSetChanged()
                        }
                        // For example, name "XL" with num 3 is shown as "XL(3)".
                        name.text = String.format(
                            "%s(%s)",
                            item.name,
                            item.num.toString()
                        )
                        right.isSelected = item.selected
                        itemView.isSelected = item.selected
                        // In edit mode the check icon is hidden and the name is drawn unselected,
                        // whatever the model's selected flag is.
                        if (isEdit) {
                            deleteHandle.visibility = View.VISIBLE
                            right.visibility = View.GONE
                            name.isSelected = false
                        } else {
                            deleteHandle.visibility = View.GONE
                            right.visibility = View.VISIBLE
                            name.isSelected = item.selected
                        }
                    }
                }

            })
            .build()
        // The config is stored in the singleton, which is where getConfig reads it from.
        SearchDataManager.getInstance().config = (searchConfig as SearchConfig<out SortModel<*>>?)
    }

    /**
     * A back press in edit mode only returns to selection mode. Otherwise it collects the selected
     * sizes and orders their names.
     */
    override fun onBackPressed() {
        if(isEdit){
            showEdit(false)
            return
        }
        val sizeArr = mutableListOf<Size>()
        selectSizeList.clear()
        sourceData.forEach {
            val item = it.data
            if (item !is Size) {
                return@forEach
            }
            if (item.selected){
                sizeArr.add(item)
            }
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true")
        // Pre-selected sizes carry positive stamps (list size minus index) and new picks carry
        // negated times. Example: with prior list [S,M], S=2 and M=1; a new pick L at time 300 has
        // -300. The ascending sort gives L, M, S, and inserting each name at index 0 yields
        // [S,M,L]. The prior order is kept and new picks follow in the order they were tapped.
        sizeArr.sortWith { o1, o2 -> o1.selectedTime.compareTo(o2.selectedTime) }
        sizeArr.forEach {
            selectSizeList.add(0,it.name)
        }
        // The result carries no data intent. Only RESULT_OK is set.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The input is trimmed of characters up to a space, and an empty entry is ignored. A duplicate
     * shows a toast. A new name is uppercased with the default locale before it is sent.
     */
    private fun onInsertClick() {
        val editText = EditText(this)
        val padding = resources.getDimension(R.dimen.dp16).toInt()
        AlertDialog.Builder(this).setView(editText, padding, padding, padding, padding).setTitle(R.string.Option_detail_addSize)
            .setPositiveButton(R.string.Option_QR_sure
            ) { dialog: DialogInterface, which: Int ->
                val realSize = editText.text.toString().trim { it <= ' ' }
                if (realSize.isNotEmpty()) {
                    if (checkName(realSize)) {
                        addSize(realSize.uppercase(Locale.getDefault()))
                    } else {
                        ToastUtils.showShort(mContext, "$realSize ${getString(R.string.is_exits)}")
                    }
                }
            }
            .setNegativeButton(R.string.Cancel, null)
            .show()
        // The keyboard request is posted 100 ms after the dialog is shown instead of being called
        // at once.
        editText.postDelayed({ SystemUtils.showKeyBoard(editText) }, 100)
    }
    /**
     * Shown when the user tries to delete a size whose num is above 0.
     */
    private fun showDeleteDialog() {
        AlertDialog.Builder(this).setMessage(R.string.size_exits_error)
            .setPositiveButton(R.string.Option_QR_sure, null)
            .show()
    }

    /**
     * Builds a 120dp-wide toolbar area holding a text view and an add icon, both aligned right and
     * centred vertically. The text view is added first and the icon second; showEdit depends on
     * this order because it toggles them by index. The icon starts hidden.
     */
    private fun initRightView(): View {
        relativeLayout = RelativeLayout(this)
        val imageView = ImageView(this)
        val textView = TextView(this)

        val padding = DensityUtil.dip2px(this, 15f)
        val relativeLayoutLayoutParams = ViewGroup.LayoutParams(
            DensityUtil.dip2px(this, 120f),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        relativeLayout.layoutParams = relativeLayoutLayoutParams
        val imageViewLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val textViewLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)

        imageView.layoutParams = imageViewLayoutParams
        imageView.setPadding(padding, padding, 0, padding)
        imageView.setImageResource(R.mipmap.ic_add)
        imageView.setOnClickListener{
            onInsertClick()
        }
        imageView.visibility = View.GONE
        textView.maxLines = 2
        textView.gravity = Gravity.CENTER
        textView.layoutParams = textViewLayoutParams
        textView.textSize = 18f
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        textView.setPadding(0, 0, padding, 0)
        textView.text = getString(R.string.Login_Apply_Modify)
        textView.setOnClickListener{
            showEdit(true)
        }
        relativeLayout.addView(textView)
        relativeLayout.addView(imageView)
        return relativeLayout
    }

    /**
     * The method returns without changing isEdit unless the toolbar area holds exactly two
     * children. It swaps which child is visible, switches the title, and refreshes the adapter so
     * rows rebind with or without delete handles.
     */
    private fun showEdit(show:Boolean){
        if(relativeLayout.childCount!=2){
            return
        }
        this.isEdit = show
        if (isEdit){
            relativeLayout.getChildAt(0).visibility = View.GONE
            relativeLayout.getChildAt(1).visibility = View.VISIBLE
        }else{
            relativeLayout.getChildAt(1).visibility = View.GONE
            relativeLayout.getChildAt(0).visibility = View.VISIBLE
        }
        titleTextView.text = if (isEdit) getString(R.string.Option_detail_editSize) else getString(R.string.Option_selectSize)
        sectionAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the config that initSearchConfig placed in the singleton.
     */
    override fun getConfig(): SearchConfig<*> {
        return SearchDataManager.getInstance().config
    }

    /**
     * The request sends no paging parameters, so every call fetches the whole list. page == 1 is
     * only passed on as the replace flag.
     */
    override fun getData(page: Int) {
        val requestCallback: BaseRequestCallback<SizeListResponse> = object : OnNoPresentCallback<SizeListResponse>() {
            override fun onFinish() {
                // Refresh is turned off again after every request, whether it succeeds or fails.
                canRefresh(false)
            }

            override fun onResponse(response: SizeListResponse) {
                val sizes = response.list
                sizes.forEach { size ->
                    selectSizeList.forEachIndexed { index, name ->
                        if (name == size.name){
                            size.selected = true
                            // Example: for ["S","M","L"], S gets 3, M gets 2 and L gets 1. If a
                            // name appears twice, the later index sets the final value.
                            size.selectedTime = (selectSizeList.size - index).toLong()
                        }
                    }
                }
                onGetDataSuccess(sizes, page == 1)
            }
        }
        Zennelia.getInstance().other().getSizeList(ParamsBuilder().build())
            .compose(RxUtils.applySchedulers())
            .subscribe(requestCallback)
        addDisposable(requestCallback.disposable)
    }

    override fun rightTitleClick() {

    }
    /**
     * Starts the picker for a result with Request.ADD_SIZE as the request code.
     */
    companion object{
        @JvmStatic
        fun open(context: Activity){
           context.startActivityForResult(Intent(context,SizeAddSearchActivity::class.java), Request.ADD_SIZE)
        }
    }

    /**
     * The config is stored first because the base onCreate reads it through getConfig. The sticky
     * receiver is set up before super.onCreate, and its disposable is added to getDisposables
     * after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initSearchConfig()
        val disposable = RxUtils.receiverStickyEvent { sticky: BaseEventSticky<*> ->
            // 131: event carrying the previously selected size names
            if (sticky.eventCode == Event.EVENT_SIZE_SELECT_LIST){
                // The payload is cast unchecked to a mutable string list and replaces the current
                // selection list.
                selectSizeList = sticky.data as MutableList<String>
            }
        }
        super.onCreate(savedInstanceState)
        getDisposables().add(disposable)
    }
}
