/*
 * Wraps RenewalInfo in a DataWrapper; result must be assigned before any read.
 */
package net.zennelia.lib.core.bean

class RenewalResponse : Response() {
    lateinit var result: DataWrapper<RenewalInfo>
}
