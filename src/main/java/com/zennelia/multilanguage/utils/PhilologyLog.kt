package com.zennelia.multilanguage.utils

import com.zennelia.multilanguage.manager.LanguageManager

class PhilologyLog {
    companion object {
        // Only reads the log switch; no output is written.
        @JvmStatic
        fun e(msg: String, tag: String = "PhilologyLog") {
            // With no init config, the safe call yields null and the call returns normally.
            LanguageManager.getLanguageInitConfig()?.logSwitch
        }
    }
}
