/*
 * Builds and edits the basic-info form for a customer or supplier as a RecyclerView of section
 * rows, and writes every user choice back into one shared CustomerInfoBean. The sticky
 * EVENT_CUSTOMER_INFO event supplies `info` and triggers setupBasicInfo, which picks the ordered
 * section types from the host activity, the domestic or foreign template, the customer type and
 * several plugin flags, then creates or refreshes the adapter. Row clicks arrive in onClick
 * through the row's Int tag and open dialogs, the date picker, ChooseTypeActivity or a Flutter
 * page. Pickers either update `info` and the row text directly or send their result back as an
 * event handled in onReceiveEvent. `info` must be set before any click or event handler runs, and
 * selectType or selectCurrency must run before their matching result events arrive.
 */
package net.zennelia.admin.module.customer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.common.datepicker.DatePickerDialog
import com.solriro.common.datepicker.DateProperty
import com.solriro.common.gmbase.bean.CountryAreaBean
import com.solriro.zennelia.common.utils.DateUtils
import com.solriro.zennelia.common.utils.L

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.App
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.chooseType.ChooseTypeActivity
import net.zennelia.admin.module.customer.adapter.CustomerEditSectionAdapter
import net.zennelia.admin.module.customer.dialog.MicroDialog
import net.zennelia.admin.module.customer.dialog.OnMicroDialogClickListener
import net.zennelia.admin.module.customer.listener.CustomerEditSectionAdapterListener
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoPresenter
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoView
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.ChooseType
import net.zennelia.lib.core.bean.CurrencyBean
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.MicroCompany
import net.zennelia.lib.core.bean.StaffInfo

/**
 * Besides showing the form, this fragment is the presenter's view for the company lookup:
 * querySuccess, queryFail and checkFail receive its results.
 */
class CusEditBaseInfoFragment : MvpBaseFragment<QueryCompanyInfoPresenter>(), View.OnClickListener, QueryCompanyInfoView {

    @BindView(R.id.list)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Set only by the sticky EVENT_CUSTOMER_INFO event; every picker reads and writes this object,
     * so touching it before that event throws UninitializedPropertyAccessException.
     */
    lateinit var info: CustomerInfoBean
    /**
     * Created once on the first setupBasicInfo call; later calls only pass it the new info and
     * refresh it.
     */
    var adapter: CustomerEditSectionAdapter? = null
    /**
     * Ordered section type ints, one per row, so an index here is also the adapter position used
     * by the guide code.
     */
    var sections: MutableList<Int>? = null
    /**
     * Created lazily by initDateDialog and reused for both date rows.
     */
    var datePickerDialog: DatePickerDialog? = null
    /**
     * Shared by the currency and customer-type pickers; whichever picker ran last decides what a
     * returned index in onReceiveEvent refers to.
     */
    private var chooseTypes: MutableList<ChooseType>? = null
    var currencyList: List<CurrencyBean>? = null
    /**
     * Row text view remembered by selectCurrency so the EVENT_SELECT_CURRENCY_TYPE result can
     * update it.
     */
    private lateinit var tvCurrency: TextView
    /**
     * Row text view remembered by selectType so the EVENT_SELECT_CUSTOMER_TYPE result can update
     * it.
     */
    private lateinit var tvCustomerType: TextView
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Filled in onViewCreated; the touch listener in disableCopyAndPaste dereferences it with !!,
     * so it must be set first.
     */
    private var clipManager: ClipboardManager? = null
    /**
     * Mirrors plugin 130 and is read during section building, so it must be loaded before the
     * customer info arrives.
     */
    var currencyEnable: Boolean = false

    /**
     * 选择绑定导购
     */
    private fun bindStaff(view: View) {
        val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
        // Builds the argument map for the Flutter sale list page; the flags are passed as the
        // strings "0", not as booleans.
        val bundle = HashMap<String, Any?>()
        bundle["isRequired"] = "0"
        bundle["isMultiple"] = "0"
        bundle["optionKey"] = "client_staff"
        bundle["title"] = LanguageManager.getString("client_belongTo")
        // Holds at most one entry, the currently bound staff, so the page can show it
        // pre-selected; with no staff bound the list is sent empty.
        val selectList: MutableList<HashMap<String, Any?>> = ArrayList()
        val staffInfo = info.staffInfo
        if (staffInfo != null) {
            val item = HashMap<String, Any?>()
            item["id"] = staffInfo.id
            item["name"] = staffInfo.name
            selectList.add(item)
        }
        bundle["selectList"] = selectList
        // Starts the page with request code 113; a chosen staff is written back through
        // notifyStaff below.
        FlutterJumpHelper.jumpSaleList(mContext, bundle, 113)
    }

    /**
     * 添加中国大陆标准模板 Section
     */
    private fun addDomesticSections(activity: CustomerEditActivity, hasNewPlugin: Boolean) {
        // 数字为 CustomerEditSectionAdapter 中的 section 类型
        sections?.let {
            // In Sanke mode the form holds only the name row, and all other rules are skipped.
            if (activity.getIsSanke()) {
                it.add(CustomerEditSection.NAME)
            } else {
                //根据客户类型，显示字段
                val isEnable = DataManager.getInstance().isPluginEnable(193)
                // A null type is handled like type 1 and gets the customer fields; any other type
                // gets the supplier fields.
                if (info.type == null || info.type == 1) {
                    if (DataManager.getInstance()
                            .isPluginEnable(152)
                    ) {
                        it.add(CustomerEditSection.BIND_STAFF)
                    }
                    it.add(CustomerEditSection.TYPE)
                    // The currency row appears only when creating a record and plugin 130 is on.
                    if (activity.getActionCreate() && currencyEnable) {//报价币种
                        it.add(CustomerEditSection.CURRENCY)
                    }
                    it.add(CustomerEditSection.VIP)
                    it.add(CustomerEditSection.DISCOUNT)
                    // Debt row needs plugin 193, a create action and plugin 165 (hasNewPlugin)
                    // off; for example, editing an existing customer never shows it.
                    if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                        it.add(CustomerEditSection.DEBT)
                    }
                    it.add(CustomerEditSection.DEBT_LIMIT)
                    // Each customer category row is added only when DataManager has categories for
                    // that key, so an empty category set hides the row.
                    if (DataManager.getInstance().getCategories("client_cat1").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT1)
                    }
                    if (DataManager.getInstance().getCategories("client_cat2").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT2)
                    }
                    if (DataManager.getInstance().getCategories("client_cat3").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT3)
                    }
                    if (DataManager.getInstance().getCategories("client_cat4").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT4)
                    }
                } else {
                    it.add(CustomerEditSection.DISCOUNT)
                    if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                        it.add(CustomerEditSection.DEBT)
                    }
                    // Supplier category rows are added here without checking whether categories
                    // exist for them.
                    it.add(CustomerEditSection.SUPPLIER_CAT1)
                    it.add(CustomerEditSection.SUPPLIER_CAT2)
                    it.add(CustomerEditSection.SUPPLIER_CAT3)
                    it.add(CustomerEditSection.SUPPLIER_CAT4)
                }
                // NONE entries sit between the groups of field sections.
                it.add(CustomerEditSection.NONE)
                it.add(CustomerEditSection.NAME)
                it.add(CustomerEditSection.PHONE)
                it.add(CustomerEditSection.TEL)
                it.add(CustomerEditSection.EMAIL)
                it.add(CustomerEditSection.REMARK)
                it.add(CustomerEditSection.NONE)
                it.add(CustomerEditSection.GENDER)
                it.add(CustomerEditSection.AGE)
                it.add(CustomerEditSection.ID_CARD)
                it.add(CustomerEditSection.PROVINCE)
                if (DataManager.getInstance().isPluginEnable(225)) {
                    it.add(CustomerEditSection.BIRTH)
                }

                // Plugin 165 swaps the membership rows: VIP card and its expiry date replace the
                // member number and the two bank card rows.
                if (hasNewPlugin) {
                    it.add(CustomerEditSection.VIP_CARD)
                    it.add(CustomerEditSection.CARD_EXPIRE)
                } else {
                    it.add(CustomerEditSection.MEMBER_NUM)
                    it.add(CustomerEditSection.BANK_CARD1)
                    it.add(CustomerEditSection.BANK_CARD2)
                }
            }
        }
    }

    /**
     * 添加国际标准模板 section
     */
    private fun addForeignSections(activity: CustomerEditActivity, hasNewPlugin: Boolean) {
        sections?.let {
            // Same structure as the domestic template, but with invoice and tax fields in place of
            // the personal fields.
            if (activity.getIsSanke()) {
                it.add(CustomerEditSection.NAME)
            } else {
                //根据客户类型，显示字段
                val isEnable = DataManager.getInstance().isPluginEnable(193)
                if (info.type == null || info.type == 1) {
                    if (DataManager.getInstance()
                            .isPluginEnable(152)
                    ) {
                        it.add(CustomerEditSection.BIND_STAFF)
                    }
                    it.add(CustomerEditSection.TYPE)
                    if (activity.getActionCreate() && currencyEnable) {//报价币种
                        it.add(CustomerEditSection.CURRENCY)
                    }
                    // Unlike the domestic template, the VIP row here needs plugin 135 or plugin
                    // 188.
                    if (DataManager.getInstance().isPluginEnable(135)
                        || DataManager.getInstance().isPluginEnable(188)
                    ) {
                        it.add(CustomerEditSection.VIP)
                    }
                    it.add(CustomerEditSection.DISCOUNT)
                    if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                        it.add(CustomerEditSection.DEBT)
                    }
                    it.add(CustomerEditSection.DEBT_LIMIT)
                    if (DataManager.getInstance().getCategories("client_cat1").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT1)
                    }
                    if (DataManager.getInstance().getCategories("client_cat2").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT2)
                    }
                    if (DataManager.getInstance().getCategories("client_cat3").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT3)
                    }
                    if (DataManager.getInstance().getCategories("client_cat4").isNotEmpty()) {
                        it.add(CustomerEditSection.CAT4)
                    }
                } else {
                    // In this template suppliers can also get the currency row when creating with
                    // currency enabled.
                    if (AppTypeUtils.isForeign() && activity.getActionCreate() && currencyEnable) {//报价币种
                        it.add(CustomerEditSection.CURRENCY)
                    }
                    it.add(CustomerEditSection.DISCOUNT)
                    if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                        it.add(CustomerEditSection.DEBT)
                    }
                    it.add(CustomerEditSection.SUPPLIER_CAT1)
                    it.add(CustomerEditSection.SUPPLIER_CAT2)
                    it.add(CustomerEditSection.SUPPLIER_CAT3)
                    it.add(CustomerEditSection.SUPPLIER_CAT4)
                }
                it.add(CustomerEditSection.NONE)
                it.add(CustomerEditSection.NAME)
                it.add(CustomerEditSection.PHONE)
                it.add(CustomerEditSection.TEL)
                it.add(CustomerEditSection.REMARK)
                // The PEC row is added only for a foreign app whose country check isITCountry
                // passes.
                if (AppTypeUtils.isForeign() && DataManager.getInstance().isITCountry()) {
                    it.add(CustomerEditSection.PEC)
                }
                it.add(CustomerEditSection.NONE)
                it.add(CustomerEditSection.INVOICE_COUNTRY)
                it.add(CustomerEditSection.TAX_NO)
                it.add(CustomerEditSection.VAT_NO)
                // The company lookup row needs company info loaded, an existing record (not
                // isCreate) and plugin 235; its click reaches the presenter through the adapter
                // listener set in setupBasicInfo.
                if (DataManager.getInstance().companyInfo != null && !info.isCreate &&
                    DataManager.getInstance().isPluginEnable(235)
                ) {
                    it.add(CustomerEditSection.QUERY_COMPANY_INFO)
                }
                it.add(CustomerEditSection.INVOICE_TITLE)
                it.add(CustomerEditSection.EMAIL)
                it.add(CustomerEditSection.INVOICE_ADDRESS)
                it.add(CustomerEditSection.INVOICE_ZIP)
                it.add(CustomerEditSection.CITY)
                // Checked against the invoice_country value at build time, so the row list follows
                // a later country change only after setupBasicInfo runs again.
                if ("ES" == info.invoice_country) {
                    //西班牙专用
                    it.add(CustomerEditSection.SURTAX)
                }
            }
        }
    }


    /**
     * 根据客户类型，选择适合的显示section
     */
    private fun setupBasicInfo() {

        // Plugin 165 is read once here and passed to the template builders.
        val hasNewPlugin =
            DataManager.getInstance().isPluginEnable(165)
        // The list is cleared and refilled rather than replaced, so the instance first handed to
        // the adapter's constructor is the one that gets the new rows.
        if (sections == null) {
            sections = ArrayList()
        } else {
            sections?.clear()
        }
        // The host activity selects the builder; under any other activity the list stays empty.
        if (activity is CustomerEditActivity) {
            val activity = activity as CustomerEditActivity
            if (AppTypeUtils.isForeign()) {//国际标准模板
                addForeignSections(activity, hasNewPlugin)
            } else {//中国大陆标准模板
                addDomesticSections(activity, hasNewPlugin)
            }
        } else if (activity is CustomerImportActivity) {
            val activity = activity as CustomerImportActivity
            // The import layout uses no domestic or foreign split and has no contact, address or
            // tax rows; its supplier category rows appear only when categories exist.
            sections?.let {
                if (activity.getIsSanke()) {
                    it.add(CustomerEditSection.NAME)
                } else {
                    //根据客户类型，显示字段
                    val isEnable = DataManager.getInstance().isPluginEnable(193)

                    if (info.type == null || info.type == 1) {
                        if (DataManager.getInstance()
                                .isPluginEnable(152)
                        ) {
                            it.add(CustomerEditSection.BIND_STAFF)
                        }
                        it.add(CustomerEditSection.TYPE)
                        if (activity.getActionCreate() && currencyEnable) {//报价币种
                            it.add(CustomerEditSection.CURRENCY)
                        }
                        it.add(CustomerEditSection.VIP)
                        it.add(CustomerEditSection.DISCOUNT)
                        if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                            it.add(CustomerEditSection.DEBT)
                        }
                        it.add(CustomerEditSection.DEBT_LIMIT)
                        if (DataManager.getInstance().getCategories("client_cat1").isNotEmpty()) {
                            it.add(CustomerEditSection.CAT1)
                        }
                        if (DataManager.getInstance().getCategories("client_cat2").isNotEmpty()) {
                            it.add(CustomerEditSection.CAT2)
                        }
                        if (DataManager.getInstance().getCategories("client_cat3").isNotEmpty()) {
                            it.add(CustomerEditSection.CAT3)
                        }
                        if (DataManager.getInstance().getCategories("client_cat4").isNotEmpty()) {
                            it.add(CustomerEditSection.CAT4)
                        }
                    } else {
                        it.add(CustomerEditSection.DISCOUNT)
                        if (isEnable && activity.getActionCreate() && !hasNewPlugin) {
                            it.add(CustomerEditSection.DEBT)
                        }
                        if (DataManager.getInstance().getCategories("supplier_cat1").isNotEmpty()) {
                            it.add(CustomerEditSection.SUPPLIER_CAT1)
                        }
                        if (DataManager.getInstance().getCategories("supplier_cat2").isNotEmpty()) {
                            it.add(CustomerEditSection.SUPPLIER_CAT2)
                        }
                        if (DataManager.getInstance().getCategories("supplier_cat3").isNotEmpty()) {
                            it.add(CustomerEditSection.SUPPLIER_CAT3)
                        }
                        if (DataManager.getInstance().getCategories("supplier_cat4").isNotEmpty()) {
                            it.add(CustomerEditSection.SUPPLIER_CAT4)
                        }
                    }
                }
            }
        }
        // The first call creates the adapter, divider and layout manager once. Later calls only
        // push the new info and redraw, which keeps a second divider from being added.
        val adapter = this.adapter
        if (adapter == null) {
            this.adapter = CustomerEditSectionAdapter(sections, activity, info, this)
            mRecyclerView.setAdapter(this.adapter)
            mRecyclerView.addItemDecoration(LineDivider(activity, 1))
            layoutManager = LinearLayoutManager(mContext)
            mRecyclerView.setLayoutManager(layoutManager)
        } else {
            adapter.setInfo(info)
            adapter.notifyDataSetChanged()
        }
        // Set on every call and replaces the previous listener; the lookup button on the row
        // forwards the VAT number and name to the presenter.
        this.adapter?.setListener(object : CustomerEditSectionAdapterListener {
            override fun OnQueryCompanyInfoClick(vatNumber: String?, companyName: String?) {
                mPresenter.queryCompanyInfo(vatNumber, companyName)
            }

        });
    }

    /**
     * 选择性别
     */
    private fun selectGender(view: View) {
        val choice = arrayOf<CharSequence>(
            getString(R.string.Login_Apply_Man),
            getString(R.string.Login_Apply_Woman)
        )
        // Positive is a plain Cancel that only dismisses, while the negative button clears the
        // value.
        val dialog = AlertDialog.Builder(mContext)
            .setItems(choice) { _, which ->
                val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                // Maps the item index to the stored code: 0 (man) becomes 1 and 1 (woman) becomes
                // 2.
                info.sex = which + 1
                sectionHolder.contentTextView.text = choice[which]
            }
            .setPositiveButton(R.string.Cancel, null)
            .setNegativeButton(R.string.Product_clear) { _, _ ->
                val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                // Clearing stores -1 rather than 0 and blanks the row.
                info.sex = -1
                sectionHolder.contentTextView.text = ""
            }
        dialog.show()
    }

    /**
     * 客户类型
     */
    private fun selectType(view: View) {
        val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
        // Remembered so onReceiveEvent can write the chosen type's label into this row later.
        tvCustomerType = sectionHolder.contentTextView
        chooseCustomerType()
    }

    /**
     * 选择报价币种
     */
    private fun selectCurrency(view: View) {
        val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
        // Remembered so onReceiveEvent can write the chosen currency name into this row later.
        tvCurrency = sectionHolder.contentTextView
        if (chooseTypes == null) {
            chooseTypes = ArrayList()
        }
        // Refills the shared list with currency options, which overwrites any customer-type
        // options left from an earlier picker.
        chooseTypes!!.clear()
        // Each currency becomes one option, checked when its code equals info.currency; the code
        // rides along as the fourth argument so the result handler can read it back. A null
        // currencyList sends an empty option list.
        currencyList?.forEach {
            chooseTypes?.add(
                ChooseType(
                    it.name,
                    null,
                    it.code == info.currency,
                    it.code
                )
            )
        }
        // The options travel as JSON, and the choice returns as EVENT_SELECT_CURRENCY_TYPE
        // carrying the option index.
        ChooseTypeActivity.startActivity(
            context,
            GsonUtils.getInstance().beanToJson(chooseTypes),
            getString(R.string.quote_currency),
            Event.EVENT_SELECT_CURRENCY_TYPE
        )
    }

    /**
     * 弹出客户类型选择
     */
    private fun chooseCustomerType() {
        if (activity is CustomerEditActivity) {
            val activity = getActivity() as CustomerEditActivity
            var type = info.type
            // When editing an existing record of type 2, the type cannot be changed and no picker
            // opens.
            if (!activity.getActionCreate() && type != null && type == 2) {
                return
            }
            if (chooseTypes == null) {
                chooseTypes = ArrayList()
            }
            chooseTypes?.clear()
            // Two options whose index becomes extend_type in onReceiveEvent: 0 is an ordinary
            // customer and 1 an internal customer. Neither is pre-checked unless type is 1; for
            // example, type 2 during create shows both unchecked.
            chooseTypes?.add(
                ChooseType(
                    getString(R.string.Client_customer),
                    null,
                    info.extend_type != 1 && type != null && type == 1
                )
            )
            chooseTypes?.add(
                ChooseType(
                    getString(R.string.public_internal_client),
                    getString(R.string.Client_printTransCodeWhenOrder),
                    info.extend_type == 1 && type != null && type == 1
                )
            )
            ChooseTypeActivity.startActivity(
                context,
                GsonUtils.getInstance().beanToJson(chooseTypes),
                getString(R.string.Clent_clientType),
                Event.EVENT_SELECT_CUSTOMER_TYPE
            )
        } else if (activity is CustomerImportActivity) {
            // Same logic as the edit branch, so any change to the option order must be made in
            // both branches.
            val activity = getActivity() as CustomerImportActivity
            var type = info.type
            if (!activity.getActionCreate() && type != null && type == 2) {
                return
            }
            if (chooseTypes == null) {
                chooseTypes = ArrayList()
            }
            chooseTypes?.clear()
            chooseTypes?.add(
                ChooseType(
                    getString(R.string.Client_customer),
                    null,
                    info.extend_type != 1 && type != null && type == 1
                )
            )
            chooseTypes?.add(
                ChooseType(
                    getString(R.string.public_internal_client),
                    getString(R.string.Client_printTransCodeWhenOrder),
                    info.extend_type == 1 && type != null && type == 1
                )
            )
            ChooseTypeActivity.startActivity(
                context,
                GsonUtils.getInstance().beanToJson(chooseTypes),
                getString(R.string.Clent_clientType),
                Event.EVENT_SELECT_CUSTOMER_TYPE
            )

        }
    }

    /**
     * 选择日期
     */
    private fun selectDate(type: Int, view: View) {
        // Creates or reuses the picker and presets it to the field's current value.
        showDateDialog(getDate(type))
        // Replaced on each call, so the listener always targets the row and type of the latest
        // tap.
        datePickerDialog?.setListener {
            val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
            // Both fields display this formatted string, but they are stored differently below.
            val date = DateUtils.formatDate(it?.startDate)
            when (type) {
                CustomerEditSection.BIRTH -> {
                    info.birthday = date
                }
                CustomerEditSection.CARD_EXPIRE -> {
                    // Stored in seconds: startDate 1700000000123 ms becomes 1700000000.
                    info.vipCardExpire = it?.startDate?.time!! / 1000
                }
            }

            sectionHolder.contentTextView.text = date
            datePickerDialog?.dismiss()
        }
        datePickerDialog?.show()
    }

    /**
     * 新手指导：滚动到分类5所在行并高亮，点击后选择分类
     */
    private fun setBHBCatGuide() {
        val position = getBHBCatPosition()
        L.i("setBHBCatGuide  $position")
        // -1 means no CAT5 row exists, so no guide is shown.
        if (-1 == position) return
        // Scrolls to five rows past the CAT5 index. After 500 ms the guide looks up the CAT5 row's
        // view, which is null if that row is not laid out.
        mRecyclerView.scrollToPosition(position + 5)
        mRecyclerView.postDelayed({
            // alwaysShow(true) shows the guide every time this event arrives.
            val builder = NewbieGuide.with(this)
                .setLabel("setBHBCatGuide")
                .alwaysShow(true)
            // The controller is built before the page is added so the highlight's click listener
            // can capture it and remove the guide.
            val controller = builder.build()
            builder.addGuidePage(GuidePage.newInstance()
                .addHighLightWithOptions(
                    layoutManager?.findViewByPosition(position),
                    HighLight.Shape.RECTANGLE,
                    HighlightOptions.Builder()
                        .setRelativeGuide(
                            RelativeGuide(
                                R.layout.layout_guide_client_set_cat5_choose,
                                Gravity.BOTTOM
                            )
                        )
                        .setOnClickListener {
                            // Tapping the highlight closes the guide, then opens the CAT5 category
                            // picker for that row if its view still exists.
                            controller.remove()
                            layoutManager?.findViewByPosition(position)
                                ?.let { itemView -> selectCategory(CustomerEditSection.CAT5, itemView) }
                        }
                        .build()
                )
                .setLayoutRes(R.layout.layout_guide_cancel, R.id.img_cancel)
                .setEverywhereCancelable(false)
            )
            controller.show()
        }, 500)


    }

    /**
     * 获取百货分类的位置
     */
    private fun getBHBCatPosition(): Int {
        // Scans for the CAT5 row; return@forEachIndexed only skips to the next element, so if CAT5
        // appears twice the last index is returned.
        var position = -1
        sections?.forEachIndexed { index, section ->
            if (CustomerEditSection.CAT5 == section) {
                position = index
                return@forEachIndexed
            }
        }
        return position
    }

    /**
     * 选择分类
     */
    private fun selectCategory(type: Int, view: View) {
        val categories: List<Category>
        // Maps the section type to its category key, and any other type returns without a dialog.
        when (type) {
            CustomerEditSection.CAT1 -> {
                categories = DataManager.getInstance().getCategories("client_cat1")
            }
            CustomerEditSection.CAT2 -> {
                categories = DataManager.getInstance().getCategories("client_cat2")
            }
            CustomerEditSection.CAT3 -> {
                categories = DataManager.getInstance().getCategories("client_cat3")
            }
            CustomerEditSection.CAT4 -> {
                categories = DataManager.getInstance().getCategories("client_cat4")
            }
            CustomerEditSection.CAT5 -> {
                categories = DataManager.getInstance().getCategories("client_cat5")
            }
            // Supplier category rows use their own keys but write into the same cat1..cat4 fields
            // as the customer rows below.
            CustomerEditSection.SUPPLIER_CAT1 -> {
                categories = DataManager.getInstance().getCategories("supplier_cat1")
            }
            CustomerEditSection.SUPPLIER_CAT2 -> {
                categories = DataManager.getInstance().getCategories("supplier_cat2")
            }
            CustomerEditSection.SUPPLIER_CAT3 -> {
                categories = DataManager.getInstance().getCategories("supplier_cat3")
            }
            CustomerEditSection.SUPPLIER_CAT4 -> {
                categories = DataManager.getInstance().getCategories("supplier_cat4")
            }
            else -> return
        }
        val list = categories
        // An empty category list still shows the dialog, with only the Cancel and clear buttons.
        val choice = Array(list.size) { list[it].getName() }
        val dialog = AlertDialog.Builder(mContext)
            .setItems(choice) { _, which ->
                val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                // `which` indexes the same list the names were built from, so the id and the name
                // always belong together.
                val category = list[which]
                when (type) {
                    CustomerEditSection.CAT1 -> {
                        info.cat1_id = category.id
                        info.cat1_name = category.name
                    }
                    CustomerEditSection.CAT2 -> {
                        info.cat2_id = category.id
                        info.cat2_name = category.name
                    }
                    CustomerEditSection.CAT3 -> {
                        info.cat3_id = category.id
                        info.cat3_name = category.name
                    }
                    CustomerEditSection.CAT4 -> {
                        info.cat4_id = category.id
                        info.cat4_name = category.name
                    }
                    CustomerEditSection.CAT5 -> {
                        info.cat5_id = category.id
                        info.cat5_name = category.name
                    }
                    CustomerEditSection.SUPPLIER_CAT1 -> {
                        info.cat1_id = category.id
                        info.cat1_name = category.name
                    }
                    CustomerEditSection.SUPPLIER_CAT2 -> {
                        info.cat2_id = category.id
                        info.cat2_name = category.name
                    }
                    CustomerEditSection.SUPPLIER_CAT3 -> {
                        info.cat3_id = category.id
                        info.cat3_name = category.name
                    }
                    CustomerEditSection.SUPPLIER_CAT4 -> {
                        info.cat4_id = category.id
                        info.cat4_name = category.name
                    }
                }
                // The row shows the chosen name right away without an adapter refresh.
                sectionHolder.contentTextView.text = choice[which]
            }
            .setPositiveButton(R.string.Cancel, null)
            .setNegativeButton(R.string.Product_clear) { _, _ ->
                val sectionHolder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                // Clearing resets the id to 0 and the name to null for the matching field pair.
                when (type) {
                    CustomerEditSection.CAT1 -> {
                        info.cat1_id = 0
                        info.cat1_name = null
                    }
                    CustomerEditSection.CAT2 -> {
                        info.cat2_id = 0
                        info.cat2_name = null
                    }
                    CustomerEditSection.CAT3 -> {
                        info.cat3_id = 0
                        info.cat3_name = null
                    }
                    CustomerEditSection.CAT4 -> {
                        info.cat4_id = 0
                        info.cat4_name = null
                    }
                    CustomerEditSection.CAT5 -> {
                        info.cat5_id = 0
                        info.cat5_name = null
                    }
                    CustomerEditSection.SUPPLIER_CAT1 -> {
                        info.cat1_id = 0
                        info.cat1_name = null
                    }
                    CustomerEditSection.SUPPLIER_CAT2 -> {
                        info.cat2_id = 0
                        info.cat2_name = null
                    }
                    CustomerEditSection.SUPPLIER_CAT3 -> {
                        info.cat3_id = 0
                        info.cat3_name = null
                    }
                    CustomerEditSection.SUPPLIER_CAT4 -> {
                        info.cat4_id = 0
                        info.cat4_name = null
                    }
                }
                sectionHolder.contentTextView.text = ""
            }
        dialog.show()
    }

    /**
     * setRecentType is called with 3 on every open.
     */
    private fun showDateDialog(date: Date) {
        initDateDialog()
        datePickerDialog?.setProperty(DateProperty(date, null))
        datePickerDialog?.setRecentType(3)
    }

    private fun initDateDialog() {
        // One picker instance is kept for the fragment; its listener is swapped per use in
        // selectDate.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog(mContext)
        }
    }

    private fun getDate(type: Int): Date {
        when (type) {
            CustomerEditSection.BIRTH -> {
                // Birthdays are stored as "yyyy-MM-dd" strings; an empty value opens the picker at
                // today.
                return if (TextUtils.isEmpty(info.birthday)) {
                    Date()
                } else {
                    DateUtils.formatStringByFormat(info.birthday!!, "yyyy-MM-dd")
                }
            }
            CustomerEditSection.CARD_EXPIRE -> {
                // vipCardExpire holds seconds. Null or 0 opens at now; otherwise "000" is appended
                // to turn it into milliseconds, for example 1700000000 becomes 1700000000000.
                return info.vipCardExpire?.let {
                    if (it.toInt() == 0) {
                        Date()
                    } else {
                        Date("${info.vipCardExpire}000".toLong())
                    }
                } ?: Date()
            }
        }
        // Any other section type opens at the current date.
        return Date()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return CusEditBaseInfoFragment()
        }
    }

    override fun onClick(v: View) {
        // Each clickable row carries its section type as an Int tag; a view with a non-Int tag
        // throws a ClassCastException here.
        val type = v.tag as Int
        // Types not listed here are ignored, so a new clickable section needs an entry.
        when (type) {
            CustomerEditSection.CURRENCY -> selectCurrency(v)
            CustomerEditSection.CAT1,
            CustomerEditSection.CAT2,
            CustomerEditSection.CAT3,
            CustomerEditSection.CAT4,
            CustomerEditSection.CAT5,
            CustomerEditSection.SUPPLIER_CAT1,
            CustomerEditSection.SUPPLIER_CAT2,
            CustomerEditSection.SUPPLIER_CAT3,
            CustomerEditSection.SUPPLIER_CAT4
            -> {
                selectCategory(type, v)
            }
            CustomerEditSection.BIRTH -> selectDate(type, v)
            CustomerEditSection.CARD_EXPIRE -> selectDate(type, v)
            CustomerEditSection.GENDER -> selectGender(v)
            CustomerEditSection.BIND_STAFF -> bindStaff(v)
            CustomerEditSection.TYPE -> selectType(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the application context, so it does not depend on this fragment's context.
        clipManager =
            App.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Loaded before receiveEvent() subscribes, so any event handled afterward, including
        // EVENT_CUSTOMER_INFO, builds its sections with these values.
        currencyList = DataManager.getInstance().environment.getCurrencyList()
        currencyEnable = DataManager.getInstance().isPluginEnable(130)
        receiveEvent()
    }

    override fun onReceiveStickyEvent(what: Int, baseEvent: BaseEventSticky<Any>) {
        super.onReceiveStickyEvent(what, baseEvent)
        when (what) {
            Event.EVENT_CUSTOMER_INFO -> {
                // Replaces the whole info object and rebuilds the rows; edits made to the previous
                // object are not carried over.
                info = baseEvent.data as CustomerInfoBean
                setupBasicInfo()
            }
            Event.EVENT_CLIENT_SET_CAT5_GUIDE -> {
                setBHBCatGuide()
            }
        }
    }

    override fun onReceiveEvent(what: Int, baseEvent: BaseEvent<Any>) {
        super.onReceiveEvent(what, baseEvent)
        when (what) {
            Event.EVENT_SELECT_CUSTOMER_TYPE -> {
                // The index of the chosen option, in the order set by chooseCustomerType.
                val check = baseEvent.data as Int
                // Either choice makes the record a customer: type becomes 1 and extend_type takes
                // the index, so index 1 gives an internal customer.
                info.type = 1
                info.extend_type = check
                tvCustomerType.text =
                    if (info.extend_type == 1) getString(R.string.public_internal_client) else getString(
                        R.string.Client_customer
                    )
                // Rebuilds because the type decides the row set; for example, a new supplier
                // switched to a customer gains the customer rows.
                setupBasicInfo()
            }
            Event.EVENT_SELECT_CURRENCY_TYPE -> {
                val check = baseEvent.data as Int
                // Reads the option at the returned index from the shared list, which must still
                // hold the currency options built by selectCurrency.
                val code = chooseTypes?.get(check)?.getCode()
                // A null code becomes the string "null" through toString().
                info.currency = code.toString()
                tvCurrency.text = chooseTypes?.get(check)?.getName()
            }
            Event.EVENT_COUNTRY_AREA_CODE -> {
                // Country and area choices are passed straight to the adapter, which keeps them.
                adapter?.setAreaCode(baseEvent.data as CountryAreaBean)
            }
            Event.EVENT_COUNTRY_CODE -> {
                adapter?.setCountry(baseEvent.data as CountryAreaBean)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.frag_cus_base_info
    }

    /**
     * A null field returns at once; any exception while wiring the listeners is printed and
     * swallowed.
     */
    fun disableCopyAndPaste(editText: EditText?) {
        try {
            if (editText == null) {
                return
            }
            // Consuming the long click and turning it off stops the long-press that opens the
            // selection menu.
            editText.setOnLongClickListener { true }
            editText.setLongClickable(false)
            // On each touch down, a non-empty clipboard is overwritten with empty plain text and
            // the cursor and selection handles are turned off. Returning false lets the normal
            // touch handling go on, so the field still focuses and takes typed input.
            editText.setOnTouchListener { v, event ->
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (clipManager!!.hasPrimaryClip()) {
                        clipManager!!.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                    setInsertionDisabled(editText)
                }
                false
            }
            // Returning false from onCreateActionMode stops the selection action mode, with its
            // cut, copy and paste menu, from starting.
            editText.setCustomSelectionActionModeCallback(object : ActionMode.Callback {

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通过反射控制EditText上的InsertionController
     */
    private fun setInsertionDisabled(editText: EditText) {
        try {
            // Reflection on the platform's TextView and its Editor: turns off the insertion
            // (cursor handle) and selection controllers of this field's editor.
            val editorField = TextView::class.java!!.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editorObject = editorField!!.get(editText)

            val editorClass = Class.forName("android.widget.Editor")
            val mInsertionControllerEnabledField =
                editorClass!!.getDeclaredField("mInsertionControllerEnabled")
            mInsertionControllerEnabledField.isAccessible = true
            mInsertionControllerEnabledField!!.set(editorObject, false)
            val mSelectionControllerEnabledField =
                editorClass.getDeclaredField("mSelectionControllerEnabled")
            mSelectionControllerEnabledField.isAccessible = true
            mSelectionControllerEnabledField.set(editorObject, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun querySuccess(microCompany: MicroCompany) {
        // The lookup result only changes info when the user taps the use button in the dialog;
        // then all rows are redrawn.
        var dialog = MicroDialog(mContext, R.style.CustomDialog, microCompany, object :
            OnMicroDialogClickListener {
            override fun onUseCompanyInfoClick() {
                translateMicroCompanyToInfo(microCompany)
                adapter?.notifyDataSetChanged()
            }
        })
        dialog.show()
    }

    private fun translateMicroCompanyToInfo(microCompany: MicroCompany?) {
        // A null company leaves info untouched.
        microCompany?.let {
            info.invoice_country = it.country
            info.tax_number = it.getVat().taxNo
            info.vat_number = it.getVat().vatNo
            info.invoice_title = it.name
            // The same address string fills both the customer address and the invoice address.
            info.address = it.getAddressString()
            info.invoice_address = it.getAddressString()
            // Zip and city are updated only when the company has an address; otherwise the old
            // values stay.
            it.address?.let { address ->
                info.zip = address.postCode
                info.invoice_zip = address.postCode
                info.city = address.city
            }
        }
    }

    override fun queryFail() {
        // Shown with an empty title and only a confirm button, which dismisses it.
        AlertDialogHelper.showOnlyConfirmAlertDialog(
            mContext, "",
            this.getResources().getString(R.string.Client_credit_noResult)
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
    }

    override fun checkFail(errorMessage: String) {
        // The presenter's message is shown as a short toast.
        ToastUtils.showShort(errorMessage)
    }

    fun notifyStaff(staffInfo: StaffInfo?) {
        // Null clears the bound staff; the whole list is redrawn so the staff row shows the
        // change.
        info.staffInfo = staffInfo
        adapter?.notifyDataSetChanged()
    }

}
