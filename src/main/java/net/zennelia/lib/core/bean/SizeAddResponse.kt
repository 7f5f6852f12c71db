/*
 * Response subclass that carries a single id value.
 */
package net.zennelia.lib.core.bean

data class SizeAddResponse(val id: Long) : Response()
