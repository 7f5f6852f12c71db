/*
 * Enumerates three application variants; the constants carry no data or behaviour.
 */
package com.solriro.common;

public enum AppType {
    AIR_READ,
    AIR_BLACK,

    PRO

}
