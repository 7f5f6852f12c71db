/*
 * Reads stored string flags: isOpen is true only for "1", and getInt falls back to 0 when a value
 * is empty or not an integer.
 */
package net.selderix.mcxd.gmbase.bean

@Deprecated("use UserPermissionArray")
class UserPermissionObject: GMBaseObject<String>("user_permission_object") {

    fun isOpen(key: String): Boolean {
        return ONE == get(key)
    }

    fun getInt(key: String): Int {
        return try {
            Integer.parseInt(get(key))
        } catch (e: Exception) {
            Integer.parseInt(ZERO)
        }
    }

}
