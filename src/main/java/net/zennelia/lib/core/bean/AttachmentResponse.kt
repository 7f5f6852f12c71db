/*
 * Wraps a mutable list of attachments in a Response, starting empty when none is given.
 */
package net.zennelia.lib.core.bean

data class AttachmentResponse(var list: MutableList<AttachmentBean> = mutableListOf()) : Response()
