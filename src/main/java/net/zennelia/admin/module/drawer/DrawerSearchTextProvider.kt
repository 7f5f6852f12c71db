/*
 * Binds the free-text search row under a drawer filter, view type 4, keeping an edit field, the
 * row's DrawerSearchTextBean and the adapter in step. Every text change writes the text into the
 * bean as its selected option, saves the adapter's parameters and records the text for the
 * parent's selectKey. Below the field, a flow list shows the saved words for that key. Tapping a
 * word fills the field, which runs through the same watcher, and the clear action wipes the words
 * and collapses the parent.
 */
package net.zennelia.admin.module.drawer

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solriro.common.widget.ClearEditText
import com.solriro.zennelia.common.utils.DensityUtil
import com.library.flowlayout.FlowLayoutManager
import net.zennelia.admin.R
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerSearchTextBean

class DrawerSearchTextProvider : BaseNodeProvider() {
    override val itemViewType: Int = 4

    override val layoutId: Int = R.layout.item_drawer_section_search_text

    override fun convert(helper: BaseViewHolder, item: BaseNode) {

        val nodeAdapter = getAdapter() as BaseDrawerAdapter
        val context = nodeAdapter.mContext

        val searchEdit = helper.getView<ClearEditText>(R.id.edit_search)
        (searchEdit.getTag(R.id.edit_search) as? TextWatcher)?.let { searchEdit.removeTextChangedListener(it) }
        getAdapter()!!.findParentNode(item)
        // The parent DrawerFilterBean supplies the selectKey under which words are stored and
        // read.
        val bean = getAdapter()?.data?.get(getAdapter()!!.findParentNode(item)) as DrawerFilterBean
        val searchTextBean = item as DrawerSearchTextBean
        // A selected bean shows its stored key as text; an unselected one gets an emptied field.
        if (searchTextBean.selected == 1) {
            searchEdit.setText(searchTextBean.optionKey)
        } else {
            searchEdit.setText(""+"")
        }
        val searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Empty text marks the bean unselected and clears its key and name; any other text
            // selects it, using the text as both key and name.
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) return
                if (editable.toString().isEmpty()) {
                    searchTextBean.selected = 0
                    searchTextBean.optionKey = ""+""
                    searchTextBean.optionName = ""+""
                } else {
                    searchTextBean.selected = 1
                    searchTextBean.optionKey = editable.toString()
                    searchTextBean.optionName = editable.toString()
                }
                nodeAdapter.saveParams()

                // The raw text is stored in the adapter's map under the parent's selectKey, empty
                // text included.
                nodeAdapter.localSelectKeyTextOptionMap[bean.selectKey]=editable.toString()
            }
        }
        searchEdit.addTextChangedListener(searchWatcher)
        // Tagging after adding lets the next bind of this view find and remove this watcher.
        searchEdit.setTag(R.id.edit_search, searchWatcher)

        val dpsize: Int = DensityUtil.dip2px(context, 15f)
        searchEdit.setDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_search_delete),dpsize, dpsize)
        searchEdit.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5f))
        // Any editor action only hides the keyboard; returning true consumes it.
        searchEdit.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            AndroidUtil.hideKeyBoard(searchEdit)
            true
        }
        // Copied into a mutable list so the clear action can empty it in place and the word
        // adapter sees the change.
        val localTextOptions: MutableList<String> =
            nodeAdapter.getLocalTextOptions(bean.selectKey).toMutableList()

        // The history section is hidden when the key has no saved words.
        helper.setGone(R.id.layout_search_history, localTextOptions.isEmpty())
        val wordAdapter = SearchWordAdapter(localTextOptions, object : SearchWordAdapter.OnWordClickListener{
            override fun onWordClick(word: String) {
                searchEdit.setText(word)
            }
        })
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = FlowLayoutManager()
        recyclerView.adapter = wordAdapter
        // Clears the adapter's stored words and the shown list, then collapses the parent node
        // with the arrow payload.
        helper.getView<TextView>(R.id.tv_clear).setOnClickListener {
            nodeAdapter.clearLocalTextOptions(bean.selectKey)
            localTextOptions.clear()
            wordAdapter.notifyDataSetChanged()

            nodeAdapter.collapse(
                nodeAdapter.findParentNode(item),
                animate = true,
                notify = true,
                parentPayload = BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }
    }
}
