/*
 * Holds web screen settings and carries them through a Parcel. Callers chain Builder setters, then
 * build() hands the Builder to the private constructor, whose init block copies each value into
 * the m-prefixed fields. writeToParcel stores the Builder first, then the URL, five flags and the
 * URL arguments. CREATOR rebuilds a config from the Builder and overwrites the copied fields with
 * the values read back.
 */
package com.solriro.zennelia.ui.web

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap
import kotlinx.android.parcel.Parcelize

/**
 * Copies the Builder's settings into its own fields when built. mWebListener is not
 * written in writeToParcel; after unparceling it holds whatever the unparceled Builder carries.
 */
class WebConfigBuilder  private constructor(val builder: Builder) : Parcelable {
    internal var mUrl: String? = null
    /**
     * After build() this is the same HashMap instance the Builder holds, not a copy, so later
     * changes to that map show up here.
     */
    internal var mUrlArgs: HashMap<String, String>?=null
    internal var mHardwareAccelerateEnable = true
    internal var mProgressEnable = true
    internal var mJavaScriptEnable = true
    internal var mCacheEnable = false
    internal var mWebListener: IWebViewListener? = null
    internal var mRefreshEnable = false
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Builder goes first because createFromParcel must read it before it can call the
        // constructor.
        dest.writeParcelable(builder, flags)
        dest.writeString(mUrl)
        // Each flag is one byte, 1 for true and 0 for false. The order here is hardware, cache,
        // progress, JavaScript, refresh, which differs from the field order, and createFromParcel
        // must read them in this same order.
        dest.writeByte(if (mHardwareAccelerateEnable) 1.toByte() else 0.toByte())
        dest.writeByte(if (mCacheEnable) 1.toByte() else 0.toByte())
        dest.writeByte(if (mProgressEnable) 1.toByte() else 0.toByte())
        dest.writeByte(if (mJavaScriptEnable) 1.toByte() else 0.toByte())
        dest.writeByte(if (mRefreshEnable) 1.toByte() else 0.toByte())
        dest.writeSerializable(mUrlArgs)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Setters are private, so values change only through the chained methods below, each returning
     * this same Builder. Unset values keep their defaults: true for hardware acceleration,
     * progress and JavaScript, and false for cache and refresh.
     */
    @Parcelize
    class Builder : Parcelable {

        internal var url: String? = null
            private set
        internal var urlArgs: HashMap<String, String>? = null
            private set
        internal var hardwareAccelerateEnable = true
            private set
        internal var progressEnable = true
            private set
        internal var javaScriptEnable = true
            private set
        internal var cacheEnable = false
            private set
        internal var webListener: IWebViewListener? = null
            private set


        internal var refreshEnable = false
            private set

        /**
         * Each call makes a new config from the current values, so later Builder calls leave built
         * configs unchanged, except through the shared urlArgs map.
         */
        fun build(): WebConfigBuilder {
            return WebConfigBuilder(this)
        }

        fun cacheEnable(cacheEnable: Boolean): Builder {
            this.cacheEnable = cacheEnable
            return this
        }

        fun hardwareAccelerateEnable(hardwareAccelerateEnable: Boolean): Builder {
            this.hardwareAccelerateEnable = hardwareAccelerateEnable
            return this
        }

        fun javaScriptEnable(javaScriptEnable: Boolean): Builder {
            this.javaScriptEnable = javaScriptEnable
            return this
        }

        fun progressEnable(progressEnable: Boolean): Builder {
            this.progressEnable = progressEnable
            return this
        }

        fun refreshEnable(refreshEnable:Boolean):Builder{
            this.refreshEnable=refreshEnable
            return this
        }

        fun url(url: String): Builder {
            this.url = url
            return this
        }

        fun urlArgs(urlArgs: HashMap<String, String>): Builder {
            this.urlArgs = urlArgs
            return this
        }

        fun webListenerImpl(mWebListener: IWebViewListener): Builder {
            this.webListener = mWebListener
            return this
        }
    }

    /**
     * This runs inside the constructor, so in createFromParcel the Builder's values are copied
     * first and then replaced by the Parcel's values.
     */
    init {
        mUrl = builder.url
        mUrlArgs = builder.urlArgs
        mHardwareAccelerateEnable = builder.hardwareAccelerateEnable
        mProgressEnable = builder.progressEnable
        mJavaScriptEnable = builder.javaScriptEnable
        mCacheEnable = builder.cacheEnable
        mWebListener = builder.webListener
        mRefreshEnable=builder.refreshEnable
    }

    companion object CREATOR : Parcelable.Creator<WebConfigBuilder> {
        override fun createFromParcel(parcel: Parcel): WebConfigBuilder {
            val builder = parcel.readParcelable<Builder>(Builder::class.java.classLoader)!!
            val config = WebConfigBuilder(builder)
            // read back the values in the order writeToParcel wrote them
            config.mUrl = parcel.readString()
            config.mHardwareAccelerateEnable = parcel.readByte() != 0.toByte()
            config.mCacheEnable = parcel.readByte() != 0.toByte()
            config.mProgressEnable = parcel.readByte() != 0.toByte()
            config.mJavaScriptEnable = parcel.readByte() != 0.toByte()
            config.mRefreshEnable = parcel.readByte() != 0.toByte()
            @Suppress("UNCHECKED_CAST")
            config.mUrlArgs = parcel.readSerializable() as HashMap<String, String>?
            return config
        }

        override fun newArray(size: Int): Array<WebConfigBuilder?> {
            return arrayOfNulls(size)
        }
    }
}
