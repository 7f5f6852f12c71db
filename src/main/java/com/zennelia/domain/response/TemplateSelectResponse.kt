/*
 * Gson-mapped response carrying a template list, the list_num string and an is_last marker.
 */
package com.zennelia.domain.response

import com.google.gson.annotations.SerializedName

class TemplateSelectResponse(@SerializedName("list_num") var listNum: String, @SerializedName("is_last") private var isLast: String, val list: List<TemplateResult>): BaseResponse<List<TemplateResult>>(){

    /**
     * True only when the raw is_last string is exactly "1"; any other value gives false.
     */
    fun isLast(): Boolean{
        return "1" == isLast
    }
}
