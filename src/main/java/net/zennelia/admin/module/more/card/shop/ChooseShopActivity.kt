/*
 * Lists the shops held by DataManager and closes itself once a shop rename succeeds on another
 * screen. The adapter is built once over shopList. Each onResume refills that same list from
 * DataManager and redraws it, so a change made elsewhere shows when the user comes back.
 */
package net.zennelia.admin.module.more.card.shop

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import java.util.ArrayList

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.more.adapter.ChooseShopAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.lib.core.bean.Shop

class ChooseShopActivity : BaseActivity() {

    lateinit var chooseShopAdapter: ChooseShopAdapter

    var shopList: ArrayList<Shop> = ArrayList()

    @BindView(R.id.recyclerview_shops)
    lateinit var recyclerView: RecyclerView

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        chooseShopAdapter = ChooseShopAdapter(this,shopList)
        recyclerView.adapter = chooseShopAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before onResume uses it, and Android calls onResume after
        // onCreate, so building it here is early enough.
        receiveEvent()
        afterOnCreate(savedInstanceState)
    }

    override fun onReceiveEvent(tag: Int, baseEvent: BaseEvent<*>) {
        super.onReceiveEvent(tag, baseEvent)
        // The rename screen posts this event on success, so this picker closes together with it.
        if (Event.EVENT_CHANGE_SHOP_NAME_SUCCESS ==  tag){
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is cleared and refilled in place rather than replaced, so the instance passed
        // to the adapter in afterOnCreate is the one that changes.
        shopList.clear()
        shopList.addAll(DataManager.getInstance().shops)
        chooseShopAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_choose_shop

}
