/*
 * Shows an unassigned entry on top, then shop names each followed by that shop's staff, so the
 * user can pick one staff member. The current choice arrives as a JSON string extra, and
 * ShopStaffSelectAdapter highlights it. A tap ends the activity with RESULT_OK, carrying the
 * picked Staff, or no extra when the selection is cleared. An optional client group id limits
 * which shops appear.
 */
package net.zennelia.admin.module.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Staff

class ShopStaffSelectActivity : BaseActivity() {

    companion object {
        const val CHOOSE_STAFF: String = "CHOOSE_STAFF"
    }

    @BindView(R.id.recyclerview) lateinit var recyclerview: RecyclerView
    private val mList = ArrayList<Any>()
    private var clientGroupId: Long = 0
    private var chooseStaff: Staff? = null

    override fun getLayoutId(): Int = R.layout.activity_shop_staff_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gsonStr = intent.getStringExtra(CHOOSE_STAFF)
        // A missing extra gives 0, which turns off the group filter in initData.
        clientGroupId = intent.getLongExtra("customer.shop.id", 0)
        chooseStaff = if (TextUtils.isEmpty(gsonStr)) null else GsonUtils.getInstance()
                .jsonToBean(gsonStr!!, Staff::class.java)
        // initData runs first so that mList is already filled when it is passed to the adapter.
        initData()
        initAdapter()
    }

    private fun initAdapter() {
        val adapter = ShopStaffSelectAdapter(this, mList)
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(LineDivider(this, LinearLayout.VERTICAL))
        adapter.setListener(object : ShopStaffSelectAdapter.OnStaffClickListener {
            override fun onStaffClick(staff: Staff?) {
                val intent = Intent()
                if (staff != null) {
                    intent.putExtra(CHOOSE_STAFF, staff)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }, chooseStaff)
    }

    private fun initData() {
        val shops = DataManager.getInstance().getShops()
        val staffs = DataManager.getInstance().getStaffs()
        // entry for "unassigned"
        val staff = Staff().apply {
            // Id 0 lets the adapter mark this entry as selected when the incoming staff also has
            // id 0.
            id = 0
            name = getString(R.string.Client_Unassigned)
        }
        mList.add(staff)

        shops.forEach { shop ->
            if (clientGroupId != 0L && clientGroupId != shop.clientGroupId) {
                return@forEach
            }
            mList.add(shop.name)
            // size is taken right after the shop name is added. For example, a shop with no staff
            // leaves mList at that size, so the last element, the name, is removed.
            val size = mList.size
            staffs.forEach { staff ->
                if (staff.shopId == shop.id) {
                    mList.add(staff)
                }
            }
            // drop the shop header when the shop has no staff
            if (size == mList.size) {
                mList.removeAt(mList.size - 1)
            }
        }
    }
}
