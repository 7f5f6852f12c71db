/*
 * Mutable record for one template entry, including its selected state.
 */
package com.zennelia.domain.response

data class TemplateResult(var id : String, var title : String, var previewImageUrl : String, var editTime : String, var vendor : String, var selected : Boolean)
