package com.solriro.alivideo.video.player.theme

/**
 * Colour of the player's controls.
 */
enum class Theme {
    Blue
}
