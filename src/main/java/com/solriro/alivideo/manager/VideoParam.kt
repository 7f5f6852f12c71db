package com.solriro.alivideo.manager

/**
 * Defaults: not foreign, BLUE_PRO, empty maskToken, ONLINE, no base URL (the environment's host).
 */
class VideoParam {

    var isForeign = false

    var theme = Theme.BLUE_PRO

    var maskToken = ""

    var environment = ENVIRONMENT.ONLINE

    /**
     * The video service's address when the host sets one; else it follows isForeign and environment.
     */
    var baseUrl = ""

    class Builder{

        private val videoParam = VideoParam()

        /**
         * Returns the same instance every time, so setters called after build still change it.
         */
        fun build():VideoParam{
            return videoParam
        }

        fun setEnvironment(environment: ENVIRONMENT):Builder{
            videoParam.environment = environment
            return this
        }

        fun setInForeign(isForeign: Boolean):Builder{
            videoParam.isForeign = isForeign
            return this
        }

        fun setMaskToken(maskToken: String):Builder{
            videoParam.maskToken = maskToken
            return this
        }

        fun setBaseUrl(baseUrl: String):Builder{
            videoParam.baseUrl = baseUrl
            return this
        }

        fun setTheme(theme: Theme):Builder{
            videoParam.theme = theme
            return this
        }
    }

}
