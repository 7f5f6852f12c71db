/*
 * Response subclass whose data field carries a single DeclarationDetail.
 */
package net.zennelia.lib.core.bean

class DeclarationDetailResponse (
    val data: DeclarationDetail
): Response()
