/*
 * Shows a list of goods in a RecyclerView, with the goods passed in as JSON through the fragment
 * arguments. newInstance serializes the list, and onViewCreated parses it back before initView
 * builds the adapter, so parsing must come first. A null or empty list stores nothing, which
 * leaves mList empty and the list blank.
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
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.GoodsBean

class DeclarationGoodFragment : BaseFragment() {

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DeclarationGoodAdapter
    var mList : List<GoodsBean> = emptyList()

    companion object {
        // The key holds the goods list as JSON.
        val LIST_JSON = "date"
        fun newInstance(list: List<GoodsBean>?): DeclarationGoodFragment {
            val args = Bundle()
            if (list != null && !list.isEmpty()) {
                args.putString(LIST_JSON, JsonUtils.toJson(list))
            }
            val fragment = DeclarationGoodFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_declaration_detail
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            val listJson: String? = arguments!!.getString(LIST_JSON)
            if (!TextUtils.isEmpty(listJson)) {
                // Only a missing or empty string is skipped here; any other text goes straight to
                // json2ObList.
                mList = GsonUtils.getInstance().json2ObList(listJson, GoodsBean::class.java)
            }

        }
        initView()
    }

    private fun initView() {
        recyclerView.addItemDecoration(LineDivider(mContext, 1))
        // The adapter takes the list once here, so reassigning mList afterwards does not change
        // what is shown.
        adapter = DeclarationGoodAdapter(mContext, mList)
        recyclerView.adapter = adapter
    }

}
