/*
 * Response subtype that wraps staff turnover data in its ret field.
 */
package net.zennelia.lib.core.bean

data class StaffTurnoverResponse(var ret: StaffTurnoverData) : Response()
