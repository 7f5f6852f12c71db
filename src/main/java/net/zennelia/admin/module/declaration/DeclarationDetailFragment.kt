/*
 * Lists one set of Order items for a declaration page, restoring them from JSON stored in the
 * fragment arguments. newInstance serialises the list and a page type into a Bundle. onViewCreated
 * parses them back, then initView passes the list, the type and a multi-shop flag to
 * DeclarationOrderAdapter. The type, CENTER or RIGHT, is handed to the adapter through setType.
 */
package net.zennelia.admin.module.declaration

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.solriro.zennelia.common.utils.JsonUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Order

class DeclarationDetailFragment : BaseFragment() {

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    var type: Int = 0

    /**
     * Stays an empty list when the arguments carry no JSON, for example when newInstance received
     * null or an empty list.
     */
    var mList: List<Order> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_declaration_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            if (!TextUtils.isEmpty(getString(DeclarationGoodFragment.LIST_JSON))) {
                this@DeclarationDetailFragment.mList = GsonUtils.getInstance().json2ObList(getString(DeclarationGoodFragment.LIST_JSON), Order::class.java)
            }
            // An absent key yields 0, since Bundle.getInt defaults to 0.
            this@DeclarationDetailFragment.type = getInt(TYPE)
        }
        initView()
    }

    private lateinit var adapter: DeclarationOrderAdapter

    private fun initView() {
        recyclerView.addItemDecoration(LineDivider(mContext, 1))
        // True only when there is more than one shop: two shops give true, one gives false.
        val isManyShop = DataManager.getInstance().shops.size > 1
        adapter = DeclarationOrderAdapter(mContext, mList, isManyShop).apply { setType(this@DeclarationDetailFragment.type) }
        recyclerView.adapter = adapter
    }

    companion object {
        const val CENTER: Int = 1
        const val RIGHT: Int = 2
        val TYPE: String = "type"
        val LIST_JSON: String = "date"

        /**
         * type is expected to be CENTER (1) or RIGHT (2). A null or empty list stores no
         * LIST_JSON entry.
         */
        fun newInstance(type: Int, list: List<Order>?): DeclarationDetailFragment {
            val bundle = Bundle()
            list?.apply {
                if (!isEmpty()) {
                    bundle.putString(LIST_JSON, JsonUtils.toJson(list))
                }
            }
            bundle.putInt(TYPE, type)
            // The arguments are attached before the fragment is returned, so onViewCreated can
            // read them.
            val fragment = DeclarationDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
