/*
 * Holds language setup options set on a mutable Builder. build() copies each Builder field once
 * into a new config, so later Builder changes do not alter it.
 */
package com.zennelia.multilanguage

import com.zennelia.multilanguage.http.model.ProjectType
import okhttp3.Interceptor

class LanguageInitConfig(builder: Builder){
    var interceptor: Interceptor?=null
    var projectType: String=ProjectType.ADMING
    var appVersion: String = ""
    var projectId: String = ""
    var logSwitch: Boolean = false

    init {
        interceptor = builder.interceptor
        projectType = builder.projectType
        logSwitch = builder.logSwitch
        appVersion = builder.appVersion
        projectId = builder.projectId
    }

    class Builder {
        /**
         * Defaults match the config's own, so unset fields stay as no interceptor, empty strings
         * and logging off.
         */
        var interceptor: Interceptor? = null
        var projectType: String = ProjectType.ADMING
        var appVersion: String = ""
        var projectId: String = ""
        var logSwitch: Boolean = false

        fun build(): LanguageInitConfig {
            return LanguageInitConfig(this)
        }
    }
}
