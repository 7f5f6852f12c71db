/*
 * Currency with a code, a display name and a symbol, all mutable.
 */
package net.zennelia.lib.core.bean

class CurrencyBean(var code: String, var name: String ,var symbol:String )
