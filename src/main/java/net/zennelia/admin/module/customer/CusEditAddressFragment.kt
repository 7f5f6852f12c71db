/*
 * Shows and edits a customer's address list, which arrives as a sticky EVENT_CUSTOMER_INFO event
 * once onViewCreated has started event delivery. Each arrival takes the list from the info bean
 * and refreshes the adapter. On the first arrival it also wires the add button, which posts the
 * same list as a sticky event before opening the add screen. Add-back and edit-back events change
 * that list in place, which keeps the single default address at the front, and then refresh the
 * adapter. The two query methods read the same list, so they work only after the info event has
 * arrived.
 */
package net.zennelia.admin.module.customer

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import java.util.ArrayList

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.module.customer.adapter.CustomerAddressAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.widget.DividerItemDecoration
import net.zennelia.admin.widget.StateButton
import net.zennelia.lib.core.bean.CustomerAddressUpload
import net.zennelia.lib.core.bean.CustomerInfoBean

class CusEditAddressFragment : BaseFragment() {
    @BindView(R.id.btn_add)
    lateinit var btnAdd: StateButton

    @BindView(R.id.address)
    lateinit var mRecyclerView: RecyclerView
    /**
     * This list is assigned only in initAddress. Reading it before EVENT_CUSTOMER_INFO arrives,
     * including through hasDefaultAddress or isNeedInvoiceAddress, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressList: MutableList<CustomerAddressUpload>
    lateinit var info: CustomerInfoBean
    var addressAdapter: CustomerAddressAdapter? = null
    /**
     * This is a copy taken when the info arrives, so later adds and edits to addressList do not
     * change it.
     */
    var unmodifiableList: List<CustomerAddressUpload>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiveEvent()
    }

    private fun initAddress() {
        addressList = info.getAddressInfoList()
        unmodifiableList = ArrayList(addressList)
    }

    /**
     * Returns true if any entry is flagged default, and false for an empty list.
     */
    fun hasDefaultAddress(): Boolean {
        if (addressList.isEmpty()) {
            return false
        }
        for (customerAddressUpload in addressList) {
            if (customerAddressUpload.isDefault) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false as soon as one entry has isSyncInvoice set. Otherwise, including for an empty
     * list, it returns true.
     */
    fun isNeedInvoiceAddress(): Boolean {
        if (addressList.isEmpty()) {
            return true
        }
        for (customerAddressUpload in addressList) {
            val syncInvoice = customerAddressUpload.isSyncInvoice
            if (syncInvoice) {
                return false
            }
        }
        return true
    }

    private fun setUpAddress() {
        // A null layout manager marks the first setup. This way the click subscription and the
        // divider are added once, even if EVENT_CUSTOMER_INFO arrives again; repeating them would
        // stack subscriptions and dividers.
        if (mRecyclerView.layoutManager == null) {
            RxViewUtils.clicks(btnAdd).subscribe({
                // The live list is posted as a sticky event so the add screen can still read it
                // after it starts.
                val bean: BaseEventSticky<MutableList<CustomerAddressUpload>> = BaseEventSticky(Event.EVENT_CUSTOMER_ADD_ADDRESS, addressList)
                RxBus.getDefault().postSticky(bean)
                startActivity(Intent(mContext, CustomerAddAddressActivity::class.java))
            })
            mRecyclerView.layoutManager = LinearLayoutManager(mContext)
            mRecyclerView.addItemDecoration(DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)))
        }
        initAddress()
        // The first call creates the adapter. Later calls rebind it to the newly fetched list and
        // re-attach it if the RecyclerView lost it.
        if (addressAdapter == null) {
            addressAdapter = CustomerAddressAdapter(mContext, addressList)
            mRecyclerView.setAdapter(addressAdapter)
        } else {
            addressAdapter?.setData(addressList)
            if (mRecyclerView.adapter == null) {
                mRecyclerView.setAdapter(addressAdapter)
            }
            addressAdapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_cus_edit_address
    }

    private fun dealAdd(bean: CustomerAddressUpload?) {
        if (bean != null) {
            if (bean.isDefault) { //如果设置为默认地址,则之前默认地址自动取消默认
                for (upload in addressList) {
                    upload.isDefault = false
                }
                // A new default goes to the front after every other flag is cleared, and a
                // non-default address is appended. For example, with [A(default), B], adding C as
                // default gives [C, A, B] and A is no longer default.
                addressList.add(0, bean)
            } else {
                addressList.add(bean)
            }
            addressAdapter?.notifyDataSetChanged()
        }
    }

    override fun onReceiveEvent(key: Int, event: BaseEvent<Any>) {
        super.onReceiveEvent(key, event)
        when (key) {
            Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK -> {
                val bean = event.data as CustomerAddressUpload
                dealAdd(bean)
            }
            Event.EVENT_CUSTOMER_EDIT_ADDRESS_BACK -> {
                val index = addressAdapter?.editPosition
                // The edited entry is read back from addressList at the adapter's edit position,
                // so changes show up only if that object was modified in place.
                if (addressList.size > (index ?: 0)) {
                    dealEdit(index!!, addressList[index])
                }
            }
        }
    }

    /**
     * The entry is removed before the flags are cleared, so it keeps its own default flag. For
     * example, [A(default), B, C] with C edited to default at index 2 becomes [C, A, B]. A
     * non-default edit keeps its position and only refreshes the list.
     */
    private fun dealEdit(index: Int, bean: CustomerAddressUpload?) {
        if (bean != null) {
            if (bean.isDefault) { //如果设置为默认地址,则之前默认地址自动取消默认
                addressList.removeAt(index)
                for (upload in addressList) {
                    upload.isDefault = false
                }
                addressList.add(0, bean)
            }
            addressAdapter?.notifyDataSetChanged()
        }
    }

    override fun onReceiveStickyEvent(key: Int, event: BaseEventSticky<Any>) {
        super.onReceiveStickyEvent(key, event)
        when (key) {
            Event.EVENT_CUSTOMER_INFO -> {
                // Each arrival replaces the list shown, so the adapter shows the newest info.
                info = event.data as CustomerInfoBean
                setUpAddress()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return CusEditAddressFragment()
        }
    }
}
