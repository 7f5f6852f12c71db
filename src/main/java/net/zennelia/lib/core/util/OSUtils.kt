package net.zennelia.lib.core.util

object OSUtils {

    /**
     * True on Huawei's EMUI 4.1, read from the system property ro.build.version.emui.
     */
    fun isEMUI4_1(): Boolean {
        return "EmotionUI_4.1" == systemProperty("ro.build.version.emui")
    }

    private fun systemProperty(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }
}
