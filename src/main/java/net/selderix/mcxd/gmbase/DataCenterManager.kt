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

/**
 * One process-wide holder per data kind, created with the object. Since every field is a val,
 * callers may keep a reference and still see later setData calls made through updateObject.
 */
object DataCenterManager {

    val appDataObject: AppDataObject = AppDataObject()
    val languageObject: LanguageObject = LanguageObject()
    val userDataObject: UserDataObject = UserDataObject()
    val userSettingObject: UserSettingObject = UserSettingObject()
    val serverDomainObject: ServerDomainObject = ServerDomainObject()
    val countryArray: CountryArray = CountryArray()
    val pluginArray: PluginArray = PluginArray()
    val attributeConfigArray: AttributeConfigArray = AttributeConfigArray()
    val docSaleConfigArray: DocSaleConfigArray = DocSaleConfigArray()
    val uploadFileObject: UploadFileObject = UploadFileObject()
    val userPermissionArray: UserPermissionArray = UserPermissionArray()
    val ruleConfigObject: RuleConfigObject = RuleConfigObject()
    val h5ConfigArray: H5ConfigArray = H5ConfigArray()

    var mListener: DataCenterListener? = null


    /**
     * type must match a key exactly, including case. An unrecognised type takes no branch, so the
     * map is dropped silently with no error. Each key goes only to its own holder, and the other
     * holders are left untouched.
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
