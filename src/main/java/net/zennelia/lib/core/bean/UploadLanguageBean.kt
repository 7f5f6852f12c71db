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
     * Only the argument's key and lang are tested for emptiness, so swapping operands can change
     * the result.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || UploadLanguageBean::class.java != obj.javaClass) {
            return false
        }
        val languageBean = obj as UploadLanguageBean
        // An entry with an empty key or language matches any other entry
        return if (languageBean.key.isNullOrEmpty() || languageBean.lang.isNullOrEmpty()) {
            true
        } else key == languageBean.key && lang == languageBean.lang
    }

    /**
     * Hashes by key alone; lang does not affect the bucket.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
