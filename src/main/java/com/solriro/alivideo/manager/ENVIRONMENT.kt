/*
 * Lists the three environments a VideoParam can select; ONLINE is its default.
 */
package com.solriro.alivideo.manager

enum class ENVIRONMENT{
    DEV,
    ONLINE,
    TEST
}
