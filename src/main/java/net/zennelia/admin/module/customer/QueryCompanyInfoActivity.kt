/*
 * Looks up company data by country and VAT code before the user moves on to creating a customer or
 * supplier. The country row opens a selection screen, and the choice comes back here as
 * EVENT_COUNTRY_CODE, which sets countryCode and its label. The query button hands countryCode and
 * the trimmed VAT code to the presenter, which answers through checkFail, querySuccess or
 * queryFail. A successful lookup offers the found company, and both that path and the toolbar skip
 * end in goToCreateCustomer. That method opens the Flutter or native create screen and then closes
 * this one.
 */
package net.zennelia.admin.module.customer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.solriro.common.gmbase.bean.CountryAreaBean
import com.jakewharton.rxbinding2.view.RxView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.CountrySelectActivity
import net.zennelia.admin.module.customer.dialog.MicroDialog
import net.zennelia.admin.module.customer.dialog.OnMicroDialogClickListener
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoPresenter
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoView
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.MicroCompany

class QueryCompanyInfoActivity : MvpBaseActivity<QueryCompanyInfoPresenter>(), QueryCompanyInfoView {
    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.layout_country)
    lateinit var countryLayout: LinearLayout

    @BindView(R.id.tv_country)
    lateinit var countryTextView: TextView

    @BindView(R.id.edt_vat_code)
    lateinit var vatCode: EditText

    @BindView(R.id.btn_query)
    lateinit var queryButton: Button
    /**
     * This is set only by the country event. A query sent before any country is chosen carries the
     * initial value.
     */
    var countryCode: String = ""
    var shopName: String = ""

    /**
     * 是否是客户
     * false 供应商
     */
    var isCustomer = true
    /**
     * This is 0 when the intent has no shop id extra.
     */
    var clientGroupId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        initView()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        // If the extra is missing, shopName keeps its initial value for both the toolbar title and
        // the create screen.
        val name = intent.getStringExtra("shop_name")
        if (name != null) {
            shopName = name
        }
        mDKToolbar.setTitle(shopName)
        clientGroupId = intent.getLongExtra("customer.shop.id", 0)
        // When the extra is absent, the screen defaults to the customer flow.
        isCustomer = intent.getBooleanExtra("is_create_customer", true)
        RxView.clicks(countryLayout).subscribe({
            val intent = Intent(mContext, CountrySelectActivity::class.java)
            // No activity result is read here; the chosen country arrives only through
            // onReceiveEvent.
            intent.putExtra("TYPE", 1)
            intent.putExtra("COUNTRY_SPECIFIED", false)
            mContext.startActivity(intent)
        })
        mDKToolbar.setRightText(R.string.Option_skipQuery)
        // Skipping opens the create screen with no company data.
        mDKToolbar.setRightTextListener({ goToCreateCustomer(null) })
        RxView.clicks(queryButton).subscribe({ mPresenter.queryCompanyInfo(countryCode, vatCode.text.toString().trim()) })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_query_company_info
    }

    override fun checkFail(errorMessage: String) {
        ToastUtils.showShort(errorMessage)
    }

    override fun querySuccess(microCompany: MicroCompany) {
        // Choosing to use the found info passes this company into the create screen.
        val dialog = MicroDialog(mContext, R.style.CustomDialog, microCompany, object : OnMicroDialogClickListener {
            override fun onUseCompanyInfoClick() {
                goToCreateCustomer(microCompany)
            }
        })
        dialog.show()
    }

    override fun queryFail() {
        // The alert has an empty title, and its confirm button only dismisses it.
        AlertDialogHelper.showOnlyConfirmAlertDialog(mContext, "", resources.getString(R.string.Client_credit_noResult)) { dialog, which -> dialog.dismiss() }
    }

    /**
     * 跳转创建客户页面
     */
    private fun goToCreateCustomer(microCompany: MicroCompany?) {
        val environment = DataManager.getInstance().environment
        val isNewFlutterCustomAttributeClientSupplier = environment.isNewFlutterCustomAttributeClientSupplier
        // The Flutter create screens are used if plugin 165 is enabled or the environment flag is
        // set. Otherwise the native edit screen receives the same extras this activity read in
        // initView.
        if (DataManager.getInstance().isPluginEnable(165) || isNewFlutterCustomAttributeClientSupplier) {
            if (isCustomer) {
                FlutterJumpHelper.jumpCustomerCreate(mContext, clientGroupId, shopName, microCompany, 103)
            } else {
                FlutterJumpHelper.jumpSupplierCreate(mContext, clientGroupId, shopName, microCompany, 103)
            }
        } else {
            val intent = Intent(mContext, CustomerEditActivity::class.java)
            intent.putExtra("customer.shop.id", clientGroupId)
            intent.putExtra("is_create_customer", isCustomer)
            // The company extra is added only when a company was found, so the skip path sends
            // none.
            if (microCompany != null) {
                intent.putExtra("micro_company", microCompany)
            }
            startActivity(intent)
        }
        // Every path finishes this screen, so going back from the create screen does not return to
        // the query.
        finish()
    }

    override fun onReceiveEvent(key: Int, event: BaseEvent<*>) {
        super.onReceiveEvent(key, event)
        when (key) {
            Event.EVENT_COUNTRY_CODE -> {
                // The country's key becomes the query code, and its name is shown on the row.
                val countryAreaBean = event.data as CountryAreaBean
                countryCode = countryAreaBean.key
                countryTextView.text = countryAreaBean.name
            }
        }
    }
}
