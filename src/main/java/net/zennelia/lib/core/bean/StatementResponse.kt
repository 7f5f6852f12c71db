/*
 * Response subtype that returns only the statement id, as a string.
 */
package net.zennelia.lib.core.bean

class StatementResponse(val statement_id: String): Response()
