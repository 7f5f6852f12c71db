/*
 * Response subtype carrying one non-null StatusBean in its data property.
 */
package net.zennelia.lib.core.bean

data class DataArchiveStatusResponse (
        val data:StatusBean
):Response()
