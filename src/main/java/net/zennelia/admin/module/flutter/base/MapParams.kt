package net.zennelia.admin.module.flutter.base

import android.os.Parcel
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 可序列化传递的键值参数
 */
@Parcelize
class MapParams(
        val pair: Pair<String, Map<String, Any>>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Java-serializes the whole pair; every map value must be Serializable, or writing throws.
        out.writeSerializable(pair)
    }
}
