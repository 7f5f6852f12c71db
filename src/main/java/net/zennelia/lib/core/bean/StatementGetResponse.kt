/*
 * Response subtype shaped like StatementDetailResponse, with a StatementDetail in data.
 */
package net.zennelia.lib.core.bean

class StatementGetResponse(val data: StatementDetail): Response()
