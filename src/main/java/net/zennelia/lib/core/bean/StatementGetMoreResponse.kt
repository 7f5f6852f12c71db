/*
 * Response subtype whose data is only an OrderResponse, with no statement fields.
 */
package net.zennelia.lib.core.bean

class StatementGetMoreResponse(val data: OrderResponse): Response()
