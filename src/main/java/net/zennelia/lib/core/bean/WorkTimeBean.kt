/*
 * Weekly work schedule passed through Gson and Parcelable: seven optional Weekday slots plus a
 * private integer status that callers reach only as a boolean through isEnable and setStatus.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkTimeBean(@SerializedName("status")private var status: Int = 0,
                        @SerializedName("weekday1")var weekday1: Weekday? = null,
                        @SerializedName("weekday2")var weekday2: Weekday? = null,
                        @SerializedName("weekday3")var weekday3: Weekday? = null,
                        @SerializedName("weekday4")var weekday4: Weekday? = null,
                        @SerializedName("weekday5")var weekday5: Weekday? = null,
                        @SerializedName("weekday6")var weekday6: Weekday? = null,
                        @SerializedName("weekday7")var weekday7: Weekday? = null):
    Parcelable {
    /**
     * Only the code 1 counts as enabled, so 0 or any other parsed value reads as disabled.
     */
    fun isEnable(): Boolean{
        return status == 1
    }

    /**
     * Stores 1 for true and 0 for false, so isEnable returns what was set.
     */
    fun setStatus(status: Boolean){
        this.status = if (status){
            1;
        }else{
            0;
        }
    }
}
