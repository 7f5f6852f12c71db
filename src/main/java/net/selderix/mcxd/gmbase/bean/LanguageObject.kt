package net.selderix.mcxd.gmbase.bean

/**
 * The strings of the current language, key to text, as Flutter synced them under "language_object".
 */
class LanguageObject : GMBaseObject<String>("language_object")
