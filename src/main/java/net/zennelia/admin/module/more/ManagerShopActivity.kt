/*
 * Lets the user pick several shops and returns them to the caller. The shops passed in through the
 * "shop" extra are matched by id against DataManager's shop list and flagged as selected. That
 * list then feeds the adapter. Item clicks refresh the select-all checkbox and the count label.
 * Both the toolbar's left icon and the back key go through back(). It returns the selection with
 * RESULT_OK only when more than one shop is chosen; otherwise it shows a tip and keeps the screen
 * open.
 */
package net.zennelia.admin.module.more

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Shop

class ManagerShopActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView

    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox

    lateinit var adapter: ManagerShopAdapter

    private fun back() {
        val selectList = adapter.getSelectedList()
        // At least two shops are required. With one or none selected, the tip dialog appears and
        // the activity stays open.
        if (selectList.size > 1) {
            val backIntent = Intent()
            backIntent.putParcelableArrayListExtra("shop", selectList)
            setResult(RESULT_OK, backIntent)
            finish()
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.select_shop_tip)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show()
        }

    }

    private fun initRecycler() {
        val shopSelected =
            intent.getParcelableArrayListExtra<Shop>("shop")
        val shopList = DataManager.getInstance().getShops()
        // Mark the shops passed in by the caller as selected
        shopSelected?.let {
            it.forEach { shop ->
                val shopId = shop.id
                shopList.forEach { shopInfo ->
                    if (shopInfo.id == shopId) {
                        shopInfo.isSelected = true
                    }
                }
            }
        }
        adapter = ManagerShopAdapter(this, shopList)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(LineDivider(this, 1))
        adapter.onClickListener(object : ManagerShopAdapter.OnItemClickListener {
            override fun onShopClick() {
                updateSelectNum()
            }

        })
    }

    private fun updateSelectNum() {
        // The checkbox mirrors the adapter, so it turns checked once each shop is selected by
        // hand.
        checkBox.isChecked = adapter.isAllSelect()
        tvSelectNum.text = String.format(getString(R.string.format_shop), adapter.getSelectedNum())
    }

    /**
     * super is not called, so the back key can only leave the screen through back()'s selection
     * check.
     */
    override fun onBackPressed() {
        back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.mIvLeft.setOnClickListener {
            back()
        }
        // Toggles the adapter as a whole: it clears every selection if all are selected, and
        // otherwise selects all.
        checkBox.setOnClickListener { adapter.setAllSelect(!adapter.isAllSelect()) }

        // initRecycler must run before updateSelectNum, which reads the lateinit adapter it
        // creates.
        initRecycler()
        updateSelectNum()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manager_shop
    }

}
