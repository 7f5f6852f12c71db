package net.zennelia.lib.core.bean

/**
 * Holds a wave's id, name and description, each nullable and null by default.
 */
data class WaveBean(var id: String? = null, var name: String? = null, var desc: String? = null)
