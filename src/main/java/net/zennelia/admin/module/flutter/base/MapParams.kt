/*
 * Carries a string key and a map of values through a Parcel by Java-serializing the whole pair.
 */
package net.zennelia.admin.module.flutter.base

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * 可序列化传递的键值参数
 */
@Suppress("DEPRECATION_ERROR")
@Parcelize
class MapParams(
        val pair: Pair<String, Map<String, Any>>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    companion object : Parceler<MapParams> {
        override fun MapParams.write(out: Parcel, flags: Int) {
            // Writes the pair as one Serializable, so every map value must be Serializable too.
            out.writeSerializable(pair)
        }

        /**
         * The cast is unchecked, so element types are not verified on read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun create(parcel: Parcel) = MapParams(parcel.readSerializable() as Pair<String, Map<String, Any>>)
    }
}
