package net.selderix.mcxd.gmbase

/**
 * Told of each value written on the native side, so the Flutter side can store it too.
 */
interface DataCenterListener {
    fun saveData(type: String, any: Any)
}
