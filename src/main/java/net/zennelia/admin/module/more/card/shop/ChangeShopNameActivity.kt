/*
 * Renames one shop. The Shop arrives as the SHOP parcelable extra, its name prefills the field,
 * and the toolbar's right text sends the trimmed name to the presenter. The presenter answers
 * through changeResult, which either posts EVENT_CHANGE_SHOP_NAME_SUCCESS on RxBus and closes, or
 * shows a failure toast and stays open.
 */
package net.zennelia.admin.module.more.card.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.more.presenter.ChangeShopPresenter
import net.zennelia.admin.module.more.presenter.ChangeShopView
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Shop

class ChangeShopNameActivity : MvpBaseActivity<ChangeShopPresenter>(), ChangeShopView {
    @BindView(R.id.edit_shop_name)
    lateinit var editText: EditText
    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    var shop: Shop? = null

    companion object {
        val SHOP = "shop"
        /**
         * Starts the screen rather than returning an instance; onCreate reads the Shop back from
         * the SHOP extra.
         */
        fun getInstance(mContext: Context, shop: Shop) {
            val intent = Intent(mContext, ChangeShopNameActivity::class.java)
            intent.putExtra(SHOP, shop)
            mContext.startActivity(intent)
        }
    }

    private fun initToolBar() {
        mDKToolbar.setRightTextListener {
            val name = editText.text.toString().trim()
            // Because the name is trimmed first, a name of only spaces gets the toast and is never
            // sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("店铺名称为空")
            } else {
                save(name)
            }
        }
    }

    private fun save(name: String) {
        // Without a Shop extra, shop is null and saving silently does nothing.
        shop?.run {
            mPresenter.changeShop(id, name)
        }
    }

    override fun changeResult(result: Boolean) {
        if (result) {
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CHANGE_SHOP_NAME_SUCCESS))
            finish()
        }else{
            ToastUtils.showShort("修改失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shop = getIntent().getParcelableExtra(SHOP)
        initToolBar()
        // If the extra was missing, this sets null text, which leaves the field empty.
        editText.setText(shop?.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_shop_name
    }
}
