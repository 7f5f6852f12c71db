/*
 * Records a language upload entry; equality compares key and lang, and ignores the stored time.
 */
package net.zennelia.lib.core.bean

class UploadLanguageBean(time: Long, key: String, lang: String) {
    var time: Long = 0
    var key: String
    var lang: String

    init {
        this.time = time
        this.key = key
        this.lang = lang
    }

    /**
     * Two entries are equal when both their key and lang match.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || UploadLanguageBean::class.java != obj.javaClass) {
            return false
        }
        val languageBean = obj as UploadLanguageBean
        return key == languageBean.key && lang == languageBean.lang
    }

    override fun hashCode(): Int {
        // Hashing on key alone keeps equal entries hashing alike, while entries that differ only
        // in lang share a bucket.
        return key.hashCode()
    }
}
