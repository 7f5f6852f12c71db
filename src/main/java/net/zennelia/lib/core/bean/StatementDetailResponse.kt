/*
 * Response subtype that carries one StatementDetail in its data field.
 */
package net.zennelia.lib.core.bean

class StatementDetailResponse(val data: StatementDetail
) : Response()
