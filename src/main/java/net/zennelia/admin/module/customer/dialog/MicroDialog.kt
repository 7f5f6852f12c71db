/*
 * Shows a company record in a centred dialog and turns raw fields into display text. Helper
 * methods build the address and VAT text, the labels and the status colours. onCreate sizes the
 * window, wires the button and then calls setData with the company passed to the constructor. The
 * "use company info" button dismisses the dialog first and then notifies the optional listener.
 */
package net.zennelia.admin.module.customer.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.zennelia.common.utils.DateUtils
import com.solriro.zennelia.common.utils.DensityUtil
import com.jakewharton.rxbinding2.view.RxView

import java.util.Locale

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseDialog
import net.zennelia.lib.core.bean.MicroAddress
import net.zennelia.lib.core.bean.MicroCompany

class MicroDialog(
    context: Context,
    themeResId: Int,
    var microCompany: MicroCompany,
    var onMicroDialogClickListener: OnMicroDialogClickListener?
) :
    BaseDialog(context, themeResId) {
    @BindView(R.id.tv_country)
    lateinit var tvCountry: TextView

    @BindView(R.id.tv_address)
    lateinit var tvAddress: TextView

    @BindView(R.id.tv_vats)
    lateinit var tvVats: TextView


    @BindView(R.id.tv_status)
    lateinit var tvStatus: TextView


    @BindView(R.id.tv_vat_status)
    lateinit var tvVatStatus: TextView


    @BindView(R.id.tv_type)
    lateinit var tvType: TextView

    @BindView(R.id.tv_credit_id)
    lateinit var tvCreditId: TextView


    @BindView(R.id.tv_safe)
    lateinit var tvSafe: TextView


    @BindView(R.id.tv_register)
    lateinit var tvRegister: TextView

    @BindView(R.id.tv_activity)
    lateinit var tvActivity: TextView


    @BindView(R.id.tv_utime)
    lateinit var tvUtime: TextView


    @BindView(R.id.btn_use_company_info)
    lateinit var userCompanyInfoButton: Button

    @BindView(R.id.tv_company_name)
    lateinit var companyNameTextview: TextView


    @BindView(R.id.tv_office)
    lateinit var tvOffice: TextView

    override fun getLayoutId(): Int {
        return R.layout.dialog_micro
    }


    /**
     * Joins the non-empty street, city and postCode, in that order, with a full-width comma. For
     * example, street "A", an empty city and postCode "123" give "A，123". A null address, or one
     * with all three parts empty, gives "".
     */
    private fun getAddress(address: MicroAddress?): String {
        val builder = StringBuilder()
        if (address != null) {
            if (!address.street.isNullOrEmpty()) {
                builder.append(address.street)
            }
            if (!address.city.isNullOrEmpty()) {
                // A separator is added only when text already exists, so the result never starts
                // with a comma.
                if (builder.isNotEmpty()) builder.append("，")
                builder.append(address.city)
            }
            if (!address.postCode.isNullOrEmpty()) {
                if (builder.isNotEmpty()) builder.append("，")
                builder.append(address.postCode)
            }
        }
        return builder.toString()
    }

    /**
     * Compares case-insensitively against HEADOFFICE. Any other value, including an empty string,
     * is labelled as a branch.
     */
    private fun getLevelText(s: String): String {
        return if (s.uppercase(Locale.getDefault()) == "HEADOFFICE") {
            context.getString(R.string.Client_credit_headOffice)
        } else {
            context.getString(R.string.Client_credit_branch)
        }
    }

    /**
     * The comparison is exact and case-sensitive: only the lowercase "active" counts, so a value
     * like "Active" gets the inactive label.
     */
    private fun getStatusText(s: String): String {
        return if (s == "active") {
            context.getString(R.string.Client_credit_active)
        } else {
            context.getString(R.string.Client_credit_noactive)
        }
    }

    private fun getVatStatusText(company: MicroCompany): String {
        return if (company.tax_number_status)
            context.getString(R.string.valid_VAT_number) else context.getString(R.string.invalid_VAT_number)
    }

    /**
     * Returns a colour resource id, not a colour value. Callers resolve it through
     * ContextCompat.getColor.
     */
    private fun getStatusColor(active: Boolean): Int {
        return if (active) R.color.customer_activity else R.color.customer_no_activity
    }

    /**
     * Joins the VAT numbers with commas. For example, ["A", "B"] builds "A,B," and the trim gives
     * "A,B". A null or empty list skips the loop and returns "".
     */
    private fun getVats(vatNumbers: List<String>?): String {
        val builder = StringBuilder()
        if (vatNumbers.orEmpty().isNotEmpty()) {
            vatNumbers?.forEach {
                builder.append(it).append(",")
            }
            // drop the trailing separator
            builder.setLength(builder.length - 1)
        }
        return builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        // Width is the screen width minus 30 dp, which leaves a margin on each side.
        lp.width = DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 30f)//宽度
        // A fully transparent background, so only the layout's own drawing is visible around the
        // content.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialogWindow.attributes = lp
        dialogWindow.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        RxView.clicks(userCompanyInfoButton).subscribe {
            // The dialog is dismissed before the callback runs. A listener that opens other UI
            // therefore does so after this dialog starts closing.
            dismiss()
            onMicroDialogClickListener?.onUseCompanyInfoClick()
        }
        setData(microCompany)
    }

    /**
     * Public, so a caller can refill the shown views with another company. Passing null leaves
     * every view unchanged.
     */
    fun setData(microCompany: MicroCompany?) {
        microCompany?.let {
            tvCountry.text = DataCenterManager.getCountryArray().queryCountryNameByKey(it.country)
            tvAddress.text = getAddress(it.address)
            tvVats.text = getVats(it.vatNumbers)
            tvStatus.text = getStatusText(it.status)
            // The status text and its colour use the same exact "active" test, so they always
            // agree.
            tvStatus.setTextColor(ContextCompat.getColor(context, getStatusColor(it.status == "active")))
            tvVatStatus.text = getVatStatusText(it)
            tvVatStatus.setTextColor(ContextCompat.getColor(context, getStatusColor(it.tax_number_status)))
            // An empty or null type shows the NoSetting text instead of a blank field.
            tvType.text = if (TextUtils.isEmpty(it.type)) { context.getString(R.string.NoSetting) } else { it.type }
            tvOffice.text = getLevelText(it.officeType)
            tvCreditId.text = it.creditsafeId
            tvSafe.text = it.safeNumber
            tvRegister.text = it.regNumber
            tvActivity.text = it.activityCode
            tvUtime.text = DateUtils.formatDataForeign(it.dateOfLatestChange)
            companyNameTextview.text = it.name
        }
    }


}
