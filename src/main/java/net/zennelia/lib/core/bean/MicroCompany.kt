/*
 * Serializable company record with helpers that build a display address, blank out an unset
 * company type and split the VAT list into a tax number and a VAT number.
 */
package net.zennelia.lib.core.bean

import android.text.TextUtils
import java.io.Serializable

data class MicroCompany(
    val creditsafeId: String = "",
    val country: String = "",
    val safeNumber: String = "",
    val regNumber: String = "",
    val name: String = "",
    val status: String = "",
    val type: String = "",
    val dateOfLatestChange: Long = 0,
    val activityCode: String = "",
    val officeType: String = "",
    val vatNumbers: MutableList<String> = ArrayList(),
    val address: MicroAddress? = null,
    val tax_number_status: Boolean
) : Serializable {

    /**
     * Joins the non-empty street, city and post code with a full-width comma, skipping blank
     * parts; e.g. empty street, city "A" and post code "1" give "A，1". A null address gives an
     * empty string.
     */
    fun getAddressString(): String {
        var address = ""
        this.address?.let {
            if (it.street.isNotEmpty()) {
                address = it.street
            }
            if (it.city.isNotEmpty()) {
                address += if (address.isEmpty()) it.city else "，${it.city}"
            }
            if (it.postCode.isNotEmpty()) {
                address += if (address.isEmpty()) it.postCode else "，${it.postCode}"
            }
        }
        return address
    }

    fun getCompanyType(): String {
        // The check ignores case, so "noset" or "NoSet" also gives an empty string.
        if (TextUtils.isEmpty(type) || "NOSET".equals(type.uppercase())) {
            return ""
        }
        return type
    }

    /**
     * With two or more entries, the first becomes the tax number and the second the VAT number,
     * and later entries are ignored; an empty list gives two empty strings.
     */
    fun getVat(): Vat {
        var taxNo = ""
        var vatNo = ""

        // A single VAT number goes into the second slot
        if (vatNumbers.size == 1) {
            vatNo = vatNumbers[0]
        } else if (vatNumbers.size > 1) {
            taxNo = vatNumbers[0]
            vatNo = vatNumbers[1]
        }
        return Vat(taxNo, vatNo)
    }
}
