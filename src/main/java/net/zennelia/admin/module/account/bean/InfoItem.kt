/*
 * Holds one package item that Gson parses from JSON, plus display fields that Gson skips because
 * they are marked @Transient. SoftwarePackageInfoHelper also builds placeholder instances of this
 * type and sorts items into display rows by groupId and type.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson does not fill json, showMsg or type even though their types are non-null, so those fields
 * hold real values only after code assigns them once parsing is done.
 */
data class InfoItem(
    @SerializedName("bd_color")
    val bdColor: BdColor,
    @SerializedName("contract_type")
    val contractType: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("discount")
    val discount: String,
    @SerializedName("goods_id")
    val goodsId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("pre_price")
    val prePrice: String,
    @SerializedName("group")
    val group: String,
    @SerializedName("group_id")
    val groupId: String,
    @Transient
    var json: JsonObject,
    //显示的提示信息
    @Transient
    var showMsg: String,
    //条目类型,如LINE_TYPE、HIDE_TYPE
    @Transient
    var type: String,
    //是否需要展开
    @Transient
    var isExpandView: Boolean = false
)
