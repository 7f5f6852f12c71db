/*
 * Carries one error report together with session, company, staff, app and language identifiers.
 */
package net.zennelia.lib.core.bean

class UploadErrorBean (
        var type: String,
        var data: String,
        var maskToken: String,
        var companyId: String,
        var staffId: String,
        var app_version: String,
        var app_pid: String,
        var lang: String)
