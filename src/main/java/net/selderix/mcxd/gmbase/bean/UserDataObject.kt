/*
 * Keeps user account values as strings under the file name "user_data_object", each under one of
 * the key constants below. setUserData writes the token, company id and staff id in a single
 * setValues call, so the listener gets all three in one map rather than through three separate
 * saveData calls.
 */
package net.selderix.mcxd.gmbase.bean

class UserDataObject : GMBaseObject<String>("user_data_object") {

    companion object {
        const val TOKEN = "token"
        const val MASK_TOKEN = "mask_token"
        const val COMPANY_ID = "company_id"
        const val STAFF_ID = "staff_id"
        const val MAIN_ACCOUNT = "main_account"
        const val PHONE = "phone"
        const val ROLE = "role"
        const val CURRENCY_SYMBOL = "currency_symbol"
        const val PIC_DOMAIN = "pic_domain"
        const val BHB_VERSION = "bhb_version"
        const val IS_EXPERIENCE_STORE = "is_experience_store"
        const val ACCOUNT_TOKEN = "account_token"
        const val SHOPS = "shops"
        const val DEFAULT_SHOP_ID = "default_shop_id"
        const val DEFAULT_WAREHOUSE_ID = "default_warehouse_id"
        const val PRINT_MODE = "print_mode"

        const val WAREHOUSES = "warehouses"
    }

    fun setUserData(token: String, companyId: String, userId: String) {
        val data: MutableMap<String, String> = HashMap()
        data[TOKEN] = token
        data[COMPANY_ID] = companyId
        // The userId argument is stored under the staff_id key.
        data[STAFF_ID] = userId
        setValues(data)
    }


}
