/*
 * Gson type token giving getInventoryFilter its HashMap<String, String> result type.
 */
package net.selderix.mcxd.ui.module.flutter.helper

import com.google.gson.reflect.TypeToken

class InventoryFilterTypeToken : TypeToken<HashMap<String, String>?>()
