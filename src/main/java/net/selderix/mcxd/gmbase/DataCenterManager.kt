/*
 * Keeps one process-wide instance of each of thirteen data holders and routes incoming maps to
 * them. Every holder is created when the object is first accessed and is never reassigned, so each
 * getter always returns the same instance. updateObject picks the holder whose key matches type
 * and calls its setData with the map. Anyone holding a reference from a getter therefore shares
 * the instance those updates are written into.
 */
package net.selderix.mcxd.gmbase

import com.solriro.common.gmbase.bean.AppDataObject
import com.solriro.common.gmbase.bean.AttributeConfigArray
import com.solriro.common.gmbase.bean.CountryArray
import com.solriro.common.gmbase.bean.DocSaleConfigArray
import com.solriro.common.gmbase.bean.H5ConfigArray
import com.solriro.common.gmbase.bean.PluginArray
import com.solriro.common.gmbase.bean.ServerDomainObject
import com.solriro.common.gmbase.bean.UploadFileObject
import com.solriro.common.gmbase.bean.UserPermissionArray

import net.selderix.mcxd.gmbase.bean.LanguageObject
import net.selderix.mcxd.gmbase.bean.RuleConfigObject
import net.selderix.mcxd.gmbase.bean.UserDataObject
import net.selderix.mcxd.gmbase.bean.UserSettingObject

object DataCenterManager {

    /**
     * The holders are vals, so a reference taken earlier stays the live holder. Updates change the
     * holder in place through setData rather than swapping it out.
     */
    private val appDataObject: AppDataObject = AppDataObject()
    private val languageObject: LanguageObject = LanguageObject()
    private val userDataObject: UserDataObject = UserDataObject()
    private val userSettingObject: UserSettingObject = UserSettingObject()
    private val serverDomainObject: ServerDomainObject = ServerDomainObject()
    private val countryArray: CountryArray = CountryArray()
    private val pluginArray: PluginArray = PluginArray()
    private val attributeConfigArray: AttributeConfigArray = AttributeConfigArray()
    private val docSaleConfigArray: DocSaleConfigArray = DocSaleConfigArray()
    private val uploadFileObject: UploadFileObject = UploadFileObject()
    private val userPermissionArray: UserPermissionArray = UserPermissionArray()
    private val ruleConfigObject: RuleConfigObject = RuleConfigObject()
    private val h5ConfigArray: H5ConfigArray = H5ConfigArray()

    // Callers read the holders as getXxx(), from Kotlin and Java alike
    fun getAppDataObject(): AppDataObject = appDataObject
    fun getLanguageObject(): LanguageObject = languageObject
    fun getUserDataObject(): UserDataObject = userDataObject
    fun getUserSettingObject(): UserSettingObject = userSettingObject
    fun getServerDomainObject(): ServerDomainObject = serverDomainObject
    fun getCountryArray(): CountryArray = countryArray
    fun getPluginArray(): PluginArray = pluginArray
    fun getAttributeConfigArray(): AttributeConfigArray = attributeConfigArray
    fun getDocSaleConfigArray(): DocSaleConfigArray = docSaleConfigArray
    fun getUploadFileObject(): UploadFileObject = uploadFileObject
    fun getUserPermissionArray(): UserPermissionArray = userPermissionArray
    fun getRuleConfigObject(): RuleConfigObject = ruleConfigObject
    fun getH5ConfigArray(): H5ConfigArray = h5ConfigArray

    /**
     * Nullable and null until a caller assigns it, so anything reading it must handle the unset
     * case.
     */
    var mListener: DataCenterListener? = null


    /**
     * type selects the holder by exact, case-sensitive match, with one key per holder. For
     * example, "country_array" sends map to countryArray.setData, while "Country_Array" or an
     * unknown key matches no branch. Because the when has no else, such a call does nothing and
     * raises no error. The map is handed over as is, and what is kept from it is up to each
     * holder's setData.
     */
    fun updateObject(type: String, map: Map<String, Any>) {
        when (type) {

            "user_setting_object" -> userSettingObject.setData(map)
            "country_array" -> countryArray.setData(map)
            "language_object" -> languageObject.setData(map)
            "user_permission_array" -> userPermissionArray.setData(map)
            "rule_config_object" -> ruleConfigObject.setData(map)
            "app_data_object" -> appDataObject.setData(map)
            "h5_config_array" -> h5ConfigArray.setData(map)
            "server_domain_object" -> serverDomainObject.setData(map)
            "doc_sale_config_array" -> docSaleConfigArray.setData(map)
            "attribute_config_array" -> attributeConfigArray.setData(map)
            "user_data_object" -> userDataObject.setData(map)
            "upload_file_object" -> uploadFileObject.setData(map)
            "plugin_array" -> pluginArray.setData(map)

        }
    }
}
