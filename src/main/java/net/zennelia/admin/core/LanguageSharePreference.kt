/*
 * Keeps language-related values in one private SharedPreferences file, reachable from anywhere
 * through a singleton object. initLanguage must run first to store the context and open the file.
 * Every other member reads or writes zenneliaLanguageSp directly. Writes use apply(), so they are
 * committed asynchronously, and getValue picks its typed getter from the runtime type of the
 * default it is given.
 */
package net.zennelia.admin.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * Suppresses the lint warning about keeping a Context in the static field mContext.
 */
@SuppressLint("StaticFieldLeak")
object LanguageSharePreference {
    private const val Zennelia_Language: String = "zennelia.language"
    private const val Language_Version = "LANGUAGE_VERSION"

    lateinit var mContext: Context
    lateinit var zenneliaLanguageSp: SharedPreferences

    /**
     * Call this before any other member; until then zenneliaLanguageSp is uninitialised and any
     * access to it throws.
     */
    @JvmStatic
    fun initLanguage(context: Context) {
        mContext = context
        zenneliaLanguageSp = mContext.getSharedPreferences(Zennelia_Language, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun saveValue(key: String, value: Any) {
        try {
            // Only String, Int, Boolean, Float and Long are written; a value of any other type
            // matches no branch and is silently dropped.
            when (value) {
                is String -> zenneliaLanguageSp.edit().putString(key, value).apply()
                is Int -> zenneliaLanguageSp.edit().putInt(key, value).apply()
                is Boolean -> zenneliaLanguageSp.edit().putBoolean(key, value).apply()
                is Float -> zenneliaLanguageSp.edit().putFloat(key, value).apply()
                is Long -> zenneliaLanguageSp.edit().putLong(key, value).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //clear
    @JvmStatic
    fun clear() {
        zenneliaLanguageSp.edit().clear().apply()
    }

    /**
     * 移除key对应的值
     *
     * @param key key
     */
    @JvmStatic
    fun deleteValue(key: String?) {
        zenneliaLanguageSp.edit().remove(key).apply()
    }

    /**
     * 查询某个key是否存在
     *
     * @param key key
     * @return `true`: 存在<br></br>`false`: 不存在
     */
    @JvmStatic
    operator fun contains(key: String?): Boolean {
        return zenneliaLanguageSp.contains(key)
    }

    //获取对应的value
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getValue(key: String, default: T): T {
        return try {
            // The default's type chooses the getter, so it must match the stored type; a mismatch
            // makes the getter throw ClassCastException, which is caught and turned into default.
            // A default of another type, e.g. Double, is returned without any read.
            when (default) {
                is String -> zenneliaLanguageSp.getString(key, default) as T
                is Int -> zenneliaLanguageSp.getInt(key, default) as T
                is Boolean -> zenneliaLanguageSp.getBoolean(key, default) as T
                is Float -> zenneliaLanguageSp.getFloat(key, default) as T
                is Long -> zenneliaLanguageSp.getLong(key, default) as T
                else -> default
            }
        } catch (e: Exception) {
            default
        }
    }

    @JvmStatic
    fun getLanguageVersion() : Int{
        // Returns 0 when no version has been saved yet.
        return zenneliaLanguageSp.getInt(Language_Version, 0)
    }
    @JvmStatic
    fun setLanguageVersion(version: Int){
        zenneliaLanguageSp.edit().putInt(Language_Version, version).apply()
    }

    /**
     * Key and default for use with saveValue and getValue; nothing in this object reads them
     * itself.
     */
    const val PLUGIN_LANGUAGE_MODE = "PLUGIN_LANGUAGE_MODE"
    const val PLUGIN_LANGUAGE_MODE_DEFAULT = 0

}
