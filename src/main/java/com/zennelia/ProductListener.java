/*
 * Callback pair: an on/off action state and a URL to load, possibly null.
 */
package com.zennelia;

import org.jetbrains.annotations.Nullable;

public interface ProductListener {

    void actionState(boolean turn);

    void loadWebUrl(@Nullable String url);

}
