/*
 * Holds the input for creating an identified item as a Parcelable, so it can pass between Android
 * components. It carries the item reference, recognition id, images, colours, sizes, category,
 * season, year, brand, material and source. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR rebuilds each instance through that constructor.
 */
package net.zennelia.lib.core.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class IdentifyPicCreateData @JvmOverloads constructor(
    var itemRef: String,
    var stcRecogniseId: String,
    var productName: String? = null,
    var img: List<Uri>? = null,
    var colorArr: List<Color>? = null,
    var sizeArr: MutableList<String>? = null,
    // 类目 季节 年份 品牌 材质
    var mCat: InfoBean? = null,
    var season: InfoBean? = null,
    var year: InfoBean? = null,
    var brand: InfoBean? = null,
    var material: String? = null,
    var goodsFrom: Int = 0
) :Parcelable{


    /**
     * Reads values in exactly the order writeToParcel wrote them. toString() turns a null first or
     * second string into the text "null", because those two properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.createTypedArrayList(Uri.CREATOR),
        parcel.createTypedArrayList(Color.CREATOR),
        parcel.createStringArrayList(),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * This order is the parcel layout. Adding or moving a field needs the same change in the
     * Parcel constructor, or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemRef)
        parcel.writeString(stcRecogniseId)
        parcel.writeString(productName)
        parcel.writeTypedList(img)
        parcel.writeTypedList(colorArr)
        parcel.writeStringList(sizeArr)
        parcel.writeParcelable(mCat, flags)
        parcel.writeParcelable(season, flags)
        parcel.writeParcelable(year, flags)
        parcel.writeParcelable(brand, flags)
        parcel.writeString(material)
        parcel.writeInt(goodsFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the unparcelling factory through the static CREATOR field, and newArray
     * returns null slots for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<IdentifyPicCreateData> {
        override fun createFromParcel(parcel: Parcel): IdentifyPicCreateData {
            return IdentifyPicCreateData(parcel)
        }

        override fun newArray(size: Int): Array<IdentifyPicCreateData?> {
            return arrayOfNulls(size)
        }
    }
}
