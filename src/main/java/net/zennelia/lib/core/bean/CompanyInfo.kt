/*
 * Company profile read by Gson, with each property bound to its snake_case JSON key through
 * SerializedName. The class has a no-argument constructor, so Gson runs the initializers and keys
 * missing from the JSON leave strings empty.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * description:公司信息
 */
class CompanyInfo {

    /**
     * The identifier is stored as text rather than a number.
     */
    @SerializedName("id")
    var id: String = ""

    @SerializedName("company_avatar")
    var companyAvatar: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("vat")
    var vat: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("company_tariff")
    var companyTariff: String = ""

    @SerializedName("company_person")
    var companyPerson: String = ""

    @SerializedName("company_zip")
    var companyZip: String = ""

    @SerializedName("company_fax")
    var companyFax: String = ""

    @SerializedName("company_web")
    var companyWeb: String = ""

    @SerializedName("company_remark")
    var companyRemark: String = ""

    @SerializedName("company_brand")
    var companyBrand: String = ""

    @SerializedName("company_account")
    var companyAccount: String = ""

    @SerializedName("company_country")
    var companyCountry: String = ""

    @SerializedName("company_bic")
    var companyBic: String = ""

    @SerializedName("company_iban")
    var companyIban: String = ""

    @SerializedName("company_vat_number")
    var companyVatNumber: String = ""

    /**
     * Read from a JSON array of strings, and stays an empty list when the key is absent.
     */
    @SerializedName("industry")
    var industry: List<String> = emptyList()
}
