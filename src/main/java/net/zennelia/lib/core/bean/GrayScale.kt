package net.zennelia.lib.core.bean

/**
 * Both mutable strings, the address version and the current environment, must be given at
 * construction.
 */
class GrayScale(
    var addressVersion: String,
    var currentENV: String
) {
}
