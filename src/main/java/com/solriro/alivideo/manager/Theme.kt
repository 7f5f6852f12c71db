/*
 * Two visual themes a VideoParam can carry, defaulting to BLUE_PRO.
 */
package com.solriro.alivideo.manager

enum class Theme {
    BLUE_PRO,
    BLACK_AIR;
}
