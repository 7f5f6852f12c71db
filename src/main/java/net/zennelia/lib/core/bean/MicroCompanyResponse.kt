/*
 * Response wrapper whose result field carries a single company record.
 */
package net.zennelia.lib.core.bean

class MicroCompanyResponse(val result: MicroCompany) : Response()
